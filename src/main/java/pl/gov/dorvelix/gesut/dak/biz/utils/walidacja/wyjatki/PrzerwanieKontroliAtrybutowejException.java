/*
 * Unchecked exception with an optional message, so it can leave methods that declare no checked
 * exceptions.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki;

public class PrzerwanieKontroliAtrybutowejException extends RuntimeException{

	public PrzerwanieKontroliAtrybutowejException() {}
	
	public PrzerwanieKontroliAtrybutowejException (String message){
		super(message);
	}
}
