/*
 * Runs attribute controls over one XML file in a single parse. wykonajKontrole creates a fresh
 * DomStaxParser and registers an object-counting processor, then a processor that runs the given
 * executors. It then parses the file named in the parameters once. setKontrolaTask must be called
 * beforehand, because the task is handed to both processors and supplies the
 * BledyWeryfikacjiService that receives errors.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.kontrole;

import java.io.FileNotFoundException;
import java.util.List;

import javax.xml.stream.XMLStreamException;
import javax.xml.transform.TransformerException;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.KontrolaTask;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.utils.KomunikatyUtils;
import pl.gov.dorvelix.gesut.dak.biz.utils.parser.DomStaxParser;
import pl.gov.dorvelix.gesut.dak.biz.utils.parser.procesory.WykonajKontroleTagProcesor;
import pl.gov.dorvelix.gesut.dak.biz.utils.parser.procesory.ZliczObiektyTagProcesor;
import pl.gov.dorvelix.gesut.dak.model.kontrole.ParametryKontroliPliku;

public class KontroleAtrybutoweService {

    private KontrolaTask<Void> kontrolaTask;
    private DomStaxParser domStaxParser;
    private ParametryKontroliPliku parametryKontroliPliku;
    private List<KontrolaExecutor> listaKontroli;

    public void wykonajKontrole(ParametryKontroliPliku parametryKontroli, List<KontrolaExecutor> listaKontroli) {
        domStaxParser = new DomStaxParser();
        this.parametryKontroliPliku = parametryKontroli;
        this.listaKontroli = listaKontroli;
        zliczObiekty();
        uruchomListeKontroli();
    }

    /**
     * Counts nothing itself: it registers the counting processor with a start count of zero, and
     * counting happens during the later parse.
     */
    private void zliczObiekty() {
        ZliczObiektyTagProcesor zliczObiektyTagProcesor = new ZliczObiektyTagProcesor();
        domStaxParser.dodajProcesor(zliczObiektyTagProcesor);
        zliczObiektyTagProcesor.setLiczbaObiektow(0);
        zliczObiektyTagProcesor.setKontrolaTask(kontrolaTask);
    }

    private void uruchomListeKontroli() {
        WykonajKontroleTagProcesor wykonajKontroleTagProcesor = new WykonajKontroleTagProcesor();
        wykonajKontroleTagProcesor.setKontrolaTask(kontrolaTask);
        wykonajKontroleTagProcesor.setListaKontroli(listaKontroli);
        // Dereferences kontrolaTask, so a null task fails here, before parsing starts.
        wykonajKontroleTagProcesor.setBledyWeryfikacjiService(kontrolaTask.getBledyWeryfikacjiService());
        domStaxParser.dodajProcesor(wykonajKontroleTagProcesor);
        // Parsing starts only after both processors are registered.
        parsuj(domStaxParser, parametryKontroliPliku);
    }

    private void parsuj(DomStaxParser domStaxParser, ParametryKontroliPliku parametryKontroli) {
        try {
            domStaxParser.parsuj(parametryKontroli.sciezkaPlikuDoKontroliProperty().getValue());
        } catch (FileNotFoundException e) {
            KomunikatyUtils.budujAlertBledu("Plik nie został znaleziony: "+parametryKontroli.sciezkaPlikuDoKontroliProperty().getValue()).showAndWait();
        } catch (XMLStreamException | TransformerException e) {
            KomunikatyUtils.budujAlertBledu("Błąd parsowania pliku XML").showAndWait();
        }
    }

    public void setKontrolaTask(KontrolaTask kontrolaTask) {
        this.kontrolaTask = kontrolaTask;
    }
}
