/*
 * Checked exception that carries either no detail or only a message string.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki;

public class BladParsowaniaSzablonuWeryfikacjiException extends Exception {

	public BladParsowaniaSzablonuWeryfikacjiException() {
	}

	public BladParsowaniaSzablonuWeryfikacjiException(String message) {
		super(message);
	}
}
