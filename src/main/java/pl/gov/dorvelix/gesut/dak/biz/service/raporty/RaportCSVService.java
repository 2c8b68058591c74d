/*
 * Writes a semicolon-delimited CSV report of verification errors for one Wynik, either to a given
 * Writer or to a UTF-8 file. generujCsv picks a single section. Schema-validation errors come
 * first if any were counted. Otherwise attribute-control errors are written unless their summary
 * status equals the "not performed" constant. Otherwise only the validation header is written.
 * Rows come from iterators that BledyWeryfikacjiService supplies for the result's file name, and
 * each item is mapped to a list of strings and printed. IOExceptions go to ObslugaWyjatkowHandler
 * instead of propagating.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.raporty;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

import pl.gov.dorvelix.gesut.dak.biz.service.handlery.ObslugaWyjatkowHandler;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BledyWeryfikacjiService;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.WynikKontroliService;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.raporty.Wynik;
import pl.gov.dorvelix.gesut.dak.model.walidacja.BladWalidacji;

public class RaportCSVService {

	private BledyWeryfikacjiService bledyWeryfikacjiService;
	private ObslugaWyjatkowHandler obslugaWyjatkowHandler;

	/**
	 * Thirteen columns, in the same order tworzRekordCSVKontroli adds values, so a change to one
	 * needs the same change to the other.
	 */
	private static final Object[] NAGLOWEK_KONTROLI = { "GrupaKontroli", "IdentyfikatorKontroli", "NazwaKontroli",
			"NazwaKlasy", "idIIP : lokalnyId", "GMLID", "Atrybut1_Nazwa", "Atrybut1_wartosc", "Atrybut2_Nazwa",
			"Atrybut2_wartosc", "Atrybut3_Nazwa", "Atrybut3_wartosc", "KomunikatBledu" };

	/**
	 * Four columns, matching the four values from tworzRekordCSVWalidacji.
	 */
	private static final Object[] NAGLOWEK_WALIDACJI = { "GrupaKontroli", "IdentyfikatorKontroli", "NazwaKontroli",
			"KomunikatBledu" };

	public RaportCSVService(BledyWeryfikacjiService bledyWeryfikacjiService) {
		// Uses a newly created handler, so exceptions recorded by this service are not shared with
		// any other handler instance.
		this(bledyWeryfikacjiService, new ObslugaWyjatkowHandler());
	}

	public RaportCSVService(BledyWeryfikacjiService bledyWeryfikacjiService,
			ObslugaWyjatkowHandler obslugaWyjatkowHandler) {
		this.bledyWeryfikacjiService = bledyWeryfikacjiService;
		this.obslugaWyjatkowHandler = obslugaWyjatkowHandler;
	}

	private List<String> tworzRekordCSVKontroli(BladKontroli bladKontroli) {
		List<String> rekord = new ArrayList<>();
		rekord.add(bladKontroli.getGrupaKontroli());
		rekord.add(bladKontroli.getIdKont());
		rekord.add(bladKontroli.getNazwaKontroli());
		rekord.add(bladKontroli.getKlasa());
		rekord.add(bladKontroli.getIdLokalne());
		rekord.add(bladKontroli.getGmlId());
		rekord.add(bladKontroli.getAttr1Naz());
		rekord.add(bladKontroli.getAttr1Wart());
		rekord.add(bladKontroli.getAttr2Naz());
		rekord.add(bladKontroli.getAttr2Wart());
		rekord.add(bladKontroli.getAttr3Naz());
		rekord.add(bladKontroli.getAttr3Wart());
		rekord.add(bladKontroli.getKomunikat());
		return rekord;
	}

	private List<String> tworzRekordCSVWalidacji(BladWalidacji bladWalidacji) {
		List<String> rekord = new ArrayList<>();
		rekord.add("Walidacja");
		rekord.add("W_01");
		rekord.add("Walidacja");
		String komunikat = "LINIA: " + bladWalidacji.getLinia() + ": " + bladWalidacji.getKomunikat();
		rekord.add(komunikat);
		return rekord;
	}

	/**
	 * A null item from the iterator is skipped. An IOException on one row is recorded and the
	 * caller's forEachRemaining carries on with the next row.
	 */
	private void dopiszBladKontroli(CSVPrinter printer, BladKontroli bladKontroli) {
		if (bladKontroli == null) {
			return;
		}
		try {
			printer.printRecord(tworzRekordCSVKontroli(bladKontroli));
		} catch (IOException e) {
			obslugaWyjatkowHandler.dodajWyjatek(e);
		}
	}

	private void dopiszBladWalidacji(CSVPrinter printer, BladWalidacji bladWalidacji) {
		if (bladWalidacji == null) {
			return;
		}
		try {
			printer.printRecord(tworzRekordCSVWalidacji(bladWalidacji));
		} catch (IOException e) {
			obslugaWyjatkowHandler.dodajWyjatek(e);
		}
	}

	public void dodajBledyKontroli(CSVPrinter printer, Wynik wynik) throws IOException {
		printer.printRecord(NAGLOWEK_KONTROLI);
		// The header is printed before any rows, so an empty iterator still yields a file with
		// just the header line.
		bledyWeryfikacjiService.pobierzIteratorBledowKontroli(wynik.getNazwaPliku(), null, false)
				.forEachRemaining(bladKontroli -> dopiszBladKontroli(printer, bladKontroli));
	}

	public void dodajBledyWalidacji(CSVPrinter printer, Wynik wynik) throws IOException {
		printer.printRecord(NAGLOWEK_WALIDACJI);
		bledyWeryfikacjiService.pobierzIteratorBledowWalidacji(wynik.getNazwaPliku(), false)
				.forEachRemaining(bladWalidacji -> dopiszBladWalidacji(printer, bladWalidacji));
	}

	public void generujCsv(Wynik wynik, Writer writer) {
		// The default CSV quoting is kept, with only the delimiter changed from comma to
		// semicolon.
		CSVFormat csvFileFormat = CSVFormat.DEFAULT.withDelimiter(';');
		try {
			// The U+FEFF byte order mark is written directly to the writer before the printer
			// exists, so it precedes the header row.
			writer.write('\ufeff');
			CSVPrinter printer = new CSVPrinter(writer, csvFileFormat);
			// Validation errors take priority, and the two sections are never written together.
			if (wynik.getWalidacjaZeSchematem().getLiczbaBledowWalidacji() > 0) {
				dodajBledyWalidacji(printer, wynik);
			} else if (!wynik.getPodsumowanie().getKontroleAtrybutowe().equalsIgnoreCase(WynikKontroliService.STATUS_KONTROLI_NIE_WYKONANO)) {
				dodajBledyKontroli(printer, wynik);
			} else {
				// Neither section applies, so the file holds only the validation header.
				printer.printRecord(NAGLOWEK_WALIDACJI);
			}

		} catch (IOException e) {
			obslugaWyjatkowHandler.dodajWyjatek(e);
		} finally {
			// The CSVPrinter itself is never closed; flushing and closing the underlying writer
			// here is what ends the output, even after a recorded IOException.
			try {
				writer.flush();
				writer.close();
			} catch (IOException e) {
				obslugaWyjatkowHandler.dodajWyjatek(e);
			}
		}
	}

	public void generujCsv(String nazwaPliku, Wynik wynik) {
		try {
			// FileOutputStream creates or truncates the file. If it cannot be opened, the
			// exception is recorded and no file content is written.
			generujCsv(wynik, new OutputStreamWriter(new FileOutputStream(nazwaPliku), StandardCharsets.UTF_8));
		} catch (FileNotFoundException e) {
			obslugaWyjatkowHandler.dodajWyjatek(e);
		}
	}

}
