/*
 * Collects parser warnings, errors and fatal errors as BladWalidacji entries. Each entry holds the
 * line, a type letter W, E or F, the message and the file name, and is saved through
 * BledyWeryfikacjiService. Any callback marks the file as not valid. No callback rethrows, so this
 * handler does not itself stop parsing.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.handlery;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BledyWeryfikacjiService;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.dao.wyjatki.BladSQLException;
import pl.gov.dorvelix.gesut.dak.model.walidacja.BladWalidacji;

public class DziennikHandler implements ErrorHandler {

	private final BledyWeryfikacjiService bledyWeryfikacjiService;
	private String nazwaPliku;
	/**
	 * Only ever changes to false, so one handler instance serves one file.
	 */
	private boolean poprawny = true;
	
	public DziennikHandler(BledyWeryfikacjiService bledyWeryfikacjiService, String nazwaPliku) {
		this.bledyWeryfikacjiService = bledyWeryfikacjiService;
		this.nazwaPliku = nazwaPliku;
	}
	
	/**
	 * Warnings also make the file fail.
	 */
	@Override
	public void warning(SAXParseException e) throws SAXException {
		dodajBladWalidacji(e.getLineNumber(), "W", e.getMessage());
		poprawny = false;
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		dodajBladWalidacji(e.getLineNumber(), "E", e.getMessage());
		poprawny = false;
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		dodajBladWalidacji(e.getLineNumber(), "F", e.getMessage());
		poprawny = false;
	}
	
	private void dodajBladWalidacji(int linia, String typ, String komunikat){
			
		BladWalidacji bladWalidacji = BladWalidacji.builder()
			.linia(linia)
			.komunikat(komunikat)
			.typ(typ)
			.nazwaPliku(nazwaPliku)
			.build();
		// A database failure is recorded and swallowed, so validation goes on and poprawny is
		// still cleared by the caller.
		try {
			bledyWeryfikacjiService.zapiszBledyWalidacji(bladWalidacji);
		} catch (BladSQLException e) {
			ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
		}
	}


	public boolean isPoprawny() {
		return poprawny;
	}


}
