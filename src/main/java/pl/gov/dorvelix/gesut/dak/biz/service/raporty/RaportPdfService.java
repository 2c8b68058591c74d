/*
 * Produces a PDF report in two stages. First it writes the Wynik as an intermediate XML file,
 * mostly with StAX calls and with the summary marshalled by JAXB as a fragment. Then it passes
 * that file to PDFBuilder.wypelnijSzablon. The helper methods share the writer and wynik fields,
 * so generujPdf must set wynik before the XML is built, and an instance cannot serve two reports
 * at once. Elements are written in a fixed order: result header values, summary, schema
 * validation, then attribute-control groups. Exceptions raised inside iteration lambdas are
 * recorded with ObslugaWyjatkowService and processing continues with the next item.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.raporty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BledyWeryfikacjiService;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.WynikKontroliService;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.biz.service.pliki.PlikiTymczasoweService;
import pl.gov.dorvelix.gesut.dak.biz.utils.raporty.pdf.PDFBuilder;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.raporty.GrupaKontroliAtrybutowych;
import pl.gov.dorvelix.gesut.dak.model.raporty.KontrolaAtrybutowa;
import pl.gov.dorvelix.gesut.dak.model.raporty.KontroleAtrybutowe;
import pl.gov.dorvelix.gesut.dak.model.raporty.WalidacjaZeSchematem;
import pl.gov.dorvelix.gesut.dak.model.raporty.Wynik;

public class RaportPdfService {
	private BledyWeryfikacjiService bledyWeryfikacjiService;
	/**
	 * Created in generujPlikPrzejsciowy and used by every dopisz method, so it is valid only while
	 * that call is running.
	 */
	private XMLStreamWriter writer;
	/**
	 * Set by generujPdf and read by all the XML-building methods.
	 */
	private Wynik wynik;

	public RaportPdfService(BledyWeryfikacjiService bledyWeryfikacjiService) {
		this.bledyWeryfikacjiService = bledyWeryfikacjiService;
	}

	/**
	 * The temporary ".dat" file comes from PlikiTymczasoweService. The stream is closed in finally
	 * even when XML generation fails, and the file is returned for the caller to read and delete.
	 */
	private File generujPrzejsciowyPlikWynikowy() throws IOException, JAXBException, XMLStreamException {
		FileOutputStream fos = null;
		try {
			File plikTymczasowy = PlikiTymczasoweService.pobierzInstancje().tworzPlikTymczasowy(".dat");
			fos = new FileOutputStream(plikTymczasowy);
			generujPlikPrzejsciowy(fos);
			return plikTymczasowy;
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	private void generujPlikPrzejsciowy(FileOutputStream fos)
			throws JAXBException, XMLStreamException, IOException {
		JAXBContext jaxbContext = JAXBContext.newInstance(Wynik.class);
		Marshaller marshaller = jaxbContext.createMarshaller();
		// JAXB_FRAGMENT stops the marshaller from emitting its own start-document event, which
		// would otherwise break the document already open on the shared StAX writer.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
		writer = XMLOutputFactory.newFactory().createXMLStreamWriter(fos);
		writer.writeStartDocument();
		writer.writeStartElement("Wynik");
		writer.writeStartElement("WersjaAplikacji");
		writer.writeCharacters(wynik.getWersjaAplikacji());
		writer.writeEndElement();
		writer.writeStartElement("WynikOgolnyKontroli");
		writer.writeCharacters(wynik.getWynikOgolnyKontroli());
		writer.writeEndElement();
		writer.writeStartElement("DataWygenerowaniaRaportu");
		writer.writeCharacters(wynik.getDataWygenerowaniaRaportu());
		writer.writeEndElement();
		writer.writeStartElement("WersjaSzablonuWeryfikacji");
		writer.writeCharacters(wynik.getWersjaSzablonuWeryfikacji());
		writer.writeEndElement();
		writer.writeStartElement("NazwaPliku");
		writer.writeCharacters(wynik.getNazwaPliku());
		writer.writeEndElement();
		writer.writeStartElement("NazwaPlikuBezSciezki");
		writer.writeCharacters(wynik.getNazwaPlikuBezSciezki());
		writer.writeEndElement();
		// The summary is marshalled as a child of the still-open Wynik element, between the header
		// values and the validation section.
		marshaller.marshal(wynik.getPodsumowanie(), writer);

		dopiszWynikWalidacji();
		dopiszKontroleAtrybutowe();

		// writeEndDocument closes every start element still open, including the root Wynik.
		// XMLStreamWriter.close does not close fos, so fos is flushed here and closed by the
		// caller.
		writer.writeEndDocument();
		writer.close();
		fos.flush();
	}

	/**
	 * A null entry is skipped. Klasa, LokalnyID and GMLID are always written, but each
	 * AtrybutNWartosc element appears only when its value is non-null.
	 */
	private void dopiszBladKontroliAtrybutowej(BladKontroli bladKontroli) throws XMLStreamException {
		if (bladKontroli == null) {
			return;
		}
		writer.writeStartElement("BladKontroliAtrybutowej");
		writer.writeStartElement("Klasa");
		writer.writeCharacters(bladKontroli.getKlasa());
		writer.writeEndElement();
		writer.writeStartElement("LokalnyID");
		writer.writeCharacters(bladKontroli.getIdLokalne());
		writer.writeEndElement();
		writer.writeStartElement("GMLID");
		writer.writeCharacters(bladKontroli.getGmlId());
		writer.writeEndElement();
		if (bladKontroli.getAttr1Wart() != null) {
			writer.writeStartElement("Atrybut1Wartosc");
			writer.writeCharacters(bladKontroli.getAttr1Wart());
			writer.writeEndElement();
		}
		if (bladKontroli.getAttr2Wart() != null) {
			writer.writeStartElement("Atrybut2Wartosc");
			writer.writeCharacters(bladKontroli.getAttr2Wart());
			writer.writeEndElement();
		}
		if (bladKontroli.getAttr3Wart() != null) {
			writer.writeStartElement("Atrybut3Wartosc");
			writer.writeCharacters(bladKontroli.getAttr3Wart());
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}

	/**
	 * LiczbaBledow and WyswietlanaLiczbaBledow are converted with toString, so both must be
	 * non-null. The errors listed are fetched for this control's id only, with the flag set to
	 * true.
	 */
	private void dopiszKontroleAtrybutowa(KontrolaAtrybutowa kontrolaAtrybutowa) throws XMLStreamException {
		writer.writeStartElement("KontrolaAtrybutowa");
		writer.writeStartElement("Id");
		writer.writeCharacters(kontrolaAtrybutowa.getId());
		writer.writeEndElement();
		writer.writeStartElement("Nazwa");
		writer.writeCharacters(kontrolaAtrybutowa.getNazwa());
		writer.writeEndElement();
		writer.writeStartElement("Komunikat");
		writer.writeCharacters(kontrolaAtrybutowa.getKomunikat());
		writer.writeEndElement();
		writer.writeStartElement("WynikKontroli");
		writer.writeCharacters(kontrolaAtrybutowa.getWynikKontroli());
		writer.writeEndElement();
		writer.writeStartElement("StatusKontroli");
		writer.writeCharacters(kontrolaAtrybutowa.getStatusKontroli());
		writer.writeEndElement();
		writer.writeStartElement("LiczbaBledow");
		writer.writeCharacters(kontrolaAtrybutowa.getLiczbaBledow().toString());
		writer.writeEndElement();
		writer.writeStartElement("WyswietlanaLiczbaBledow");
		writer.writeCharacters(kontrolaAtrybutowa.getWyswietlanaLiczbaBledow().toString());
		writer.writeEndElement();
		if (kontrolaAtrybutowa.getAtrybut1Nazwa() != null) {
			writer.writeStartElement("Atrybut1Nazwa");
			writer.writeCharacters(kontrolaAtrybutowa.getAtrybut1Nazwa());
			writer.writeEndElement();
		}
		if (kontrolaAtrybutowa.getAtrybut2Nazwa() != null) {
			writer.writeStartElement("Atrybut2Nazwa");
			writer.writeCharacters(kontrolaAtrybutowa.getAtrybut2Nazwa());
			writer.writeEndElement();
		}
		if (kontrolaAtrybutowa.getAtrybut3Nazwa() != null) {
			writer.writeStartElement("Atrybut3Nazwa");
			writer.writeCharacters(kontrolaAtrybutowa.getAtrybut3Nazwa());
			writer.writeEndElement();
		}
		writer.writeStartElement("ListaBledow");
		bledyWeryfikacjiService.pobierzIteratorBledowKontroli(wynik.getNazwaPliku(), kontrolaAtrybutowa.getId(), true)
				.forEachRemaining(bladKontroli -> {
					try {
						dopiszBladKontroliAtrybutowej(bladKontroli);
					} catch (XMLStreamException e) {
						ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
					}
				});
		// Closes ListaBledow, and the following call closes KontrolaAtrybutowa. This closing order
		// must mirror the start elements above.
		writer.writeEndElement();
		writer.writeEndElement();
	}

	private void dopiszGrupeKontroliAtrybutowych(GrupaKontroliAtrybutowych grupaKontroliAtrybutowych)
			throws XMLStreamException {
		writer.writeStartElement("GrupaKontroliAtrybutowych");
		writer.writeStartElement("Nazwa");
		writer.writeCharacters(grupaKontroliAtrybutowych.getNazwa());
		writer.writeEndElement();
		// Each control is written inside this group's element. A control that fails is recorded
		// and skipped, and the group element is still closed afterwards.
		grupaKontroliAtrybutowych.getKontrolaAtrybutowa().forEach(kontrolaAtrybutowa -> {
			try {
				dopiszKontroleAtrybutowa(kontrolaAtrybutowa);
			} catch (XMLStreamException e) {
				ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
			}
		});
		writer.writeEndElement();
	}

	/**
	 * Builds the KontroleAtrybutowe section from status, result and every group in list order.
	 * Groups that fail are recorded without aborting the section.
	 */
	private void dopiszKontroleAtrybutowe() throws XMLStreamException {
		KontroleAtrybutowe kontroleAtrybutowe = wynik.getKontroleAtrybutowe();
		writer.writeStartElement("KontroleAtrybutowe");
		writer.writeStartElement("StatusKontroli");
		writer.writeCharacters(kontroleAtrybutowe.getStatusKontroli());
		writer.writeEndElement();
		writer.writeStartElement("WynikKontroli");
		writer.writeCharacters(kontroleAtrybutowe.getWynikKontroli());
		writer.writeEndElement();
		kontroleAtrybutowe.getGrupaKontroliAtrybutowych().forEach(grupaKontroliAtrybutowych -> {
			try {
				dopiszGrupeKontroliAtrybutowych(grupaKontroliAtrybutowych);
			} catch (XMLStreamException e) {
				ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
			}
		});
		writer.writeEndElement();
	}

	private void dopiszBledyWalidacji() {
		bledyWeryfikacjiService.pobierzIteratorBledowWalidacji(wynik.getNazwaPliku(), true).forEachRemaining(bladWalidacji -> {
			if (bladWalidacji != null) {
				try {
					writer.writeStartElement("BladKontroli");
					writer.writeCharacters("Linia " + bladWalidacji.getLinia() + ": " + bladWalidacji.getKomunikat());
					writer.writeEndElement();
				} catch (XMLStreamException e) {
					ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
				}
			}
		});
	}

	/**
	 * Status and result are always written. The counts and the error list appear only when the
	 * result equals WYNIK_NEGATYWNY, so other results produce a section without errors.
	 */
	private void dopiszWynikWalidacji() throws XMLStreamException {
		WalidacjaZeSchematem walidacjaZeSchematem = wynik.getWalidacjaZeSchematem();
		writer.writeStartElement("WalidacjaZeSchematem");
		writer.writeStartElement("StatusKontroli");
		writer.writeCharacters(walidacjaZeSchematem.getStatusKontroli());
		writer.writeEndElement();
		writer.writeStartElement("WynikKontroli");
		writer.writeCharacters(walidacjaZeSchematem.getWynikKontroli());
		writer.writeEndElement();
		if (walidacjaZeSchematem.getWynikKontroli().equals(WynikKontroliService.WYNIK_NEGATYWNY)) {
			writer.writeStartElement("WyswietlanychBledow");
			writer.writeCharacters(walidacjaZeSchematem.getWyswietlanychBledowWalidacji().toString());
			writer.writeEndElement();
			writer.writeStartElement("LiczbaBledow");
			writer.writeCharacters(walidacjaZeSchematem.getLiczbaBledowWalidacji().toString());
			writer.writeEndElement();
			writer.writeStartElement("ListaBledow");
			dopiszBledyWalidacji();
			writer.writeEndElement();
		}
		writer.writeEndElement();
	}

	/**
	 * Builds the XML file and fills the template from it. deleteOnExit is a fallback, because an
	 * exception from wypelnijSzablon skips the explicit delete. All listed exceptions are recorded
	 * rather than thrown.
	 */
	public void generujPdf(String nazwaPliku, Wynik wynik) {
		this.wynik = wynik;
		PDFBuilder pdfBuilder = new PDFBuilder(nazwaPliku);

		try {
			File plikPrzejsciowy = generujPrzejsciowyPlikWynikowy();
			plikPrzejsciowy.deleteOnExit();
			try (FileInputStream fi = new FileInputStream(plikPrzejsciowy)) {
				pdfBuilder.wypelnijSzablon(fi);
			}
			plikPrzejsciowy.delete();
		} catch (IOException | TransformerException | URISyntaxException | SAXException | JAXBException
				| XMLStreamException e) {
			ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
		}

	}

}
