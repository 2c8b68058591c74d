/*
 * Chooses which report formats to write and where. The result snapshot is taken from
 * WynikKontroliService once, at construction. generuj writes a PDF, a CSV or both, depending on
 * the flags, and writes both when neither flag is set. Each file goes into the selected reports
 * folder. Its name is the checked file's base name, an underscore, the report date and the
 * extension.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.raporty;

import java.util.Date;

import org.apache.commons.io.FilenameUtils;

import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BledyWeryfikacjiService;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.WynikKontroliService;
import pl.gov.dorvelix.gesut.dak.biz.utils.DateUtils;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;
import pl.gov.dorvelix.gesut.dak.model.raporty.Wynik;

public class RaportService {
	private OgolneParametryKontroli ogolneParametryKontroli;
	private WynikKontroliService wynikKontroliService;
	private BledyWeryfikacjiService bledyWeryfikacjiService;
	private Wynik wynik;

	public RaportService(OgolneParametryKontroli ogolneParametryKontroli, WynikKontroliService wynikKontroliService,
			BledyWeryfikacjiService bledyWeryfikacjiService) {
		this.ogolneParametryKontroli = ogolneParametryKontroli;
		this.wynikKontroliService = wynikKontroliService;
		this.bledyWeryfikacjiService = bledyWeryfikacjiService;
		// Fetched once here, so every report from this instance uses this same Wynik.
		this.wynik = wynikKontroliService.pobierzWynikiKontroli();
	}

	public Wynik generuj() {
		// Computed once, so the PDF and CSV from one call share the same date stamp.
		String dataRaportu = budujDateRaportu();
		// When neither format is selected, both are produced. When at least one is selected, the
		// two checks below produce only the selected ones.
		if (!(ogolneParametryKontroli.isCzyRaportCSV() || ogolneParametryKontroli.isCzyRaportPDF())) {
			generujPdf(dataRaportu);
			generujCsv(dataRaportu);
		}
		if (ogolneParametryKontroli.isCzyRaportPDF()) {
			generujPdf(dataRaportu);
		}
		if (ogolneParametryKontroli.isCzyRaportCSV()) {
			generujCsv(dataRaportu);
		}

		return wynik;
	}

	private String budujDateRaportu() {
		return DateUtils.formatujDate(new Date(), DateUtils.FORMAT_DATY);
	}

	private String budujSciezkePliku(String nazwaPliku) {
		return FilenameUtils.concat(ogolneParametryKontroli.getSciezkaWybranegoFolderuRaportow(), nazwaPliku);
	}

	private void generujPdf(String dataRaportu) {
		String nazwaPliku = budujSciezkeDoPlikuRaportu(dataRaportu, ".pdf");
		// A new RaportPdfService per report, because that service keeps per-report state in its
		// fields.
		RaportPdfService pdfService = new RaportPdfService(bledyWeryfikacjiService);
		pdfService.generujPdf(nazwaPliku, wynik);
	}

	private void generujCsv(String dataRaportu) {
		String nazwaPliku = budujSciezkeDoPlikuRaportu(dataRaportu, ".csv");
		RaportCSVService csvService = new RaportCSVService(bledyWeryfikacjiService);
		csvService.generujCsv(nazwaPliku, wynik);
	}

	/**
	 * getBaseName strips both directory and extension, e.g. a checked file "/dane/siec.gml" with
	 * date D and ".pdf" gives "siec_D.pdf", which is then joined to the reports folder.
	 */
	private String budujSciezkeDoPlikuRaportu(String dataRaportu, String rozszerzenie) {
		String nazwaPliku = FilenameUtils.getBaseName(wynik.getNazwaPliku());
		nazwaPliku += "_" + dataRaportu + rozszerzenie;
		nazwaPliku = budujSciezkePliku(nazwaPliku);
		return nazwaPliku;
	}

}
