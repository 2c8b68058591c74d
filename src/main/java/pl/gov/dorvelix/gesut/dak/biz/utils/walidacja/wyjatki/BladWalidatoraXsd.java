/*
 * Checked exception that wraps a cause; WalidatorXsd throws it for schema or parse failures.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki;

public class BladWalidatoraXsd extends Exception{

	public BladWalidatoraXsd(Throwable cause) {
		super(cause);
	}
}
