/*
 * Checked exception whose message is just the file name passed in.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki;

public class BrakPlikuXsdException extends Exception {

	public BrakPlikuXsdException(String nazwaPliku) {
		super(nazwaPliku);
	}
}
