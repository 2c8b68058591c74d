/*
 * Checked exception with a fixed message, to which ": name" is appended when a file name is given.
 * WalidatorXsd throws it when a schema dependency could not be resolved.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki;

public class BrakZaleznegoPlikuXSD extends Exception {

	public BrakZaleznegoPlikuXSD() {
		super("Nie można załadować zależnego pliku XSD");
	}	
	
	public BrakZaleznegoPlikuXSD(String nazwaPliku) {
		super("Nie można załadować zależnego pliku XSD" + (nazwaPliku != null?": " + nazwaPliku:""));
	}
}
