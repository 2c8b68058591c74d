/*
 * Runs all configured checks on every featureMember element and tallies their results per check in
 * the task's counters. It asks the parser for a DOM copy of each feature, stops the parse by
 * throwing when the task is cancelled, and stores failures through BledyWeryfikacjiService. The
 * check list, task and service have to be set before parsing starts.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.parser.procesory;

import java.util.List;

import javax.xml.stream.events.XMLEvent;

import org.joox.Match;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.KontrolaTask;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BledyWeryfikacjiService;
import pl.gov.dorvelix.gesut.dak.biz.utils.KomunikatyUtils;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.PrzerwanieKontroliAtrybutowejException;
import pl.gov.dorvelix.gesut.dak.dao.wyjatki.BladSQLException;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolnePodsumowanieKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;

public class WykonajKontroleTagProcesor extends TagProcesor {

    private List<KontrolaExecutor> listaKontroli;
    private BledyWeryfikacjiService bledyWeryfikacjiService;
    private KontrolaTask<Void> kontrolaTask;

    public WykonajKontroleTagProcesor() {
        setTagName("featureMember");
        setEvent(XMLEvent.START_ELEMENT);
        setCzyPrzetwarzacWezelDOM(true);
    }

    @Override
    public void przetworz(Match feature, String nazwaKontrolowanegoPliku) {

        // Thrown before any check runs on this feature, so the exception leaves the parse loop and
        // no later features are read.
        if (kontrolaTask.isCancelled()) {
            throw new PrzerwanieKontroliAtrybutowejException();
        }

        // Checks run in list order, and each result is recorded before the next check starts.
        listaKontroli.forEach(kontrolaExecutor ->  {
                WynikKontroli wynikKontroli = kontrolaExecutor.wykonaj(feature, nazwaKontrolowanegoPliku);
                obsluzWynikKontroli(kontrolaExecutor.getKontrolaId(), wynikKontroli);
        });
    }

    /**
     * Needs a counter entry for every kontrolaId in the task's map. For three checks where one
     * passes, one fails and one is skipped, the first two each add one to the total, the failed
     * one also adds one error, and the skipped one adds one to the skipped count.
     */
    private void obsluzWynikKontroli(String kontrolaId, WynikKontroli wynikKontroli) {
        // A null result stops the whole parse with this exception.
        if (wynikKontroli == null) throw new RuntimeException("Wynik kontroli nie powinien przyjmować wartości null!");
        OgolnePodsumowanieKontroli ogolnePodsumowanieKontroli = kontrolaTask.getLicznikKontroli().get(kontrolaId);

        if (wynikKontroli.isWykonana()) {

            ogolnePodsumowanieKontroli.inkrementujOgolem();

            if (!wynikKontroli.isPozytywny()) {
                ogolnePodsumowanieKontroli.inkrementujBledne();
                try {
                    if (wynikKontroli.getBladKontroli()!= null)
                        bledyWeryfikacjiService.zapiszBledyKontroli(wynikKontroli.getBladKontroli());
                }
                catch (BladSQLException e) {
                    // A failed save shows an error alert and waits for it to close; the feature's
                    // remaining checks then continue.
                    KomunikatyUtils.budujAlertBledu("Błąd generowania wyniku kontroli", e.getMessage()).showAndWait();
                }
            }
        } else {
            // Checks not run count as critical errors or as skipped, and never in the total.
            if (wynikKontroli.isBladKrytyczny()) {
                ogolnePodsumowanieKontroli.inkrementujBledyKrytyczne();
            } else {
                ogolnePodsumowanieKontroli.inkrementujPominietych();
            }
        }
    }

    public List<KontrolaExecutor> getListaKontroli() {
        return listaKontroli;
    }

    public void setListaKontroli(List<KontrolaExecutor> listaKontroli) { this.listaKontroli = listaKontroli; }

    public KontrolaTask<Void> getKontrolaTask() {
        return kontrolaTask;
    }

    public void setKontrolaTask(KontrolaTask<Void> kontrolaTask) {
        this.kontrolaTask = kontrolaTask;
    }

    public BledyWeryfikacjiService getBledyWeryfikacjiService() { return bledyWeryfikacjiService; }

    public void setBledyWeryfikacjiService(BledyWeryfikacjiService bledyWeryfikacjiService) {
        this.bledyWeryfikacjiService = bledyWeryfikacjiService;
    }
}
