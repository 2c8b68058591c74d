/*
 * Starts control runs as a JavaFX Service. Each start calls createTask, which builds the executor
 * list from the control template when attribute controls are enabled. It then configures a
 * KontrolaTask with the parameters and result file set beforehand. Errors are kept for the caller
 * in lastException and lastMessage: template errors set both, while a failure of the task itself
 * sets only lastException, through a listener.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.kontrole;

import java.util.List;

import javafx.concurrent.Service;
import javafx.concurrent.Task;

import org.apache.log4j.Logger;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.KontrolaTask;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BladParsowaniaSzablonuWeryfikacjiException;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BrakSzablonuWeryfikacjiException;
import pl.gov.dorvelix.gesut.dak.model.PlikWynikowy;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;

/**
 * JavaFX Service that creates a KontrolaTask for each run.
 */
public class WykonajKontroleService<V> extends Service<V> {
    private static final Logger log = Logger.getLogger(WykonajKontroleService.class);

    private static final String BUNDLE_NIE_WSKAZANO_PLIKU_SZABLONU_WERYFIKACJI = "kontrole.bledy.nieWskazanoPlikuSzablonuWeryfikacji";
    private static final String BUNDLE_BLAD_PARSOWANIA_PLIKU_SZABLONU_KONTROLI = "kontrole.bledy.bladParsowaniaPlikuSzablonuKontroli";
    private OgolneParametryKontroli ogolneParametryKontroli;
    private PlikWynikowy plikWynikowy;
    /**
     * Kept across runs, so getWersjaSzablonuKontroli gives the version of the most recently parsed
     * template, or null before any.
     */
    private KontrolaService kontrolaService = new KontrolaService();
    private Throwable lastException = null;
    private String lastMessage = null;

    @Override
    protected Task<V> createTask() {
        // Each run starts without the error of an earlier run.
        lastException = null;
        lastMessage = null;

        List<KontrolaExecutor> listaKontroli = null;
        // With attribute controls off, listaKontroli stays null and is passed to the task as such.
        if(ogolneParametryKontroli.czyKontroleAtrybutoweProperty().get()) {
            try {
                listaKontroli = kontrolaService.budujListeKontroli(ogolneParametryKontroli.getSciezkaDoSzablonuKontroli());
            } catch (BrakSzablonuWeryfikacjiException e) {
                log.error(e);
                lastException = e;
                lastMessage = Konfiguracja.getBundle().getString(BUNDLE_NIE_WSKAZANO_PLIKU_SZABLONU_WERYFIKACJI);
                // The returned task is bare: no parameters, result file or controls are set on it.
                return new KontrolaTask<V>();
            } catch (BladParsowaniaSzablonuWeryfikacjiException e) {
                lastException = e;
                lastMessage = Konfiguracja.getBundle().getString(BUNDLE_BLAD_PARSOWANIA_PLIKU_SZABLONU_KONTROLI);
                return new KontrolaTask<V>();
            }
        }
        KontrolaTask<V> kontrolaTask = new KontrolaTask<>();
        // Records the exception the task fails with, so getLastException also reports errors
        // raised during the run.
        kontrolaTask.exceptionProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null)
                lastException = newValue;
        });

        kontrolaTask.setOgolneParametryKontroli(ogolneParametryKontroli);
        kontrolaTask.setPlikWynikowy(plikWynikowy);
        kontrolaTask.setListaKontroli(listaKontroli);
        // When controls are off, this is the version left by an earlier run, if any.
        kontrolaTask.setWersjaSzablonuKontroli(kontrolaService.getWersjaSzablonuKontroli());
        return kontrolaTask;
    }

    public void setOgolneParametryKontroli(OgolneParametryKontroli ogolneParametryKontroli) {
        this.ogolneParametryKontroli = ogolneParametryKontroli;
    }

    public void setPlikWynikowy(PlikWynikowy plikWynikowy) {
        this.plikWynikowy = plikWynikowy;
    }

    public Throwable getLastException() {
        return lastException;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
