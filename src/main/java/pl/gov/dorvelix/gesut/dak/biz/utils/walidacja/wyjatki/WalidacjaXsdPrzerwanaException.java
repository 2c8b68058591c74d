/*
 * Unchecked exception with no message, thrown by ZawartoscHandler to end a parse once the task is
 * cancelled.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki;

public class WalidacjaXsdPrzerwanaException extends RuntimeException{

	public WalidacjaXsdPrzerwanaException() {
	}

}
