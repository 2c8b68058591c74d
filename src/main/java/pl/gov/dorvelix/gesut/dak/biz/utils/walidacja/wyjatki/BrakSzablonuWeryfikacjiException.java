/*
 * Checked exception that carries only a message string.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki;

public class BrakSzablonuWeryfikacjiException extends Exception {

	public BrakSzablonuWeryfikacjiException(String message) {
		super(message);
	}
}
