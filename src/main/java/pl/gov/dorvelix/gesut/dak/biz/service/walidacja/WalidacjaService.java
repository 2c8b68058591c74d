/*
 * Runs XSD validation of one file against the application schema path taken from the general
 * control parameters, reporting into a shared KontrolaTask. The task must be set through
 * setKontrolaTask before wykonajWalidacje is called. The task supplies the cancel flag and the
 * verification-error collector passed to the validator, and it receives the object count. The
 * per-file result is recorded through WynikiKontroliHelper under the file name, or a cancellation
 * mark is recorded instead when WalidacjaXsdPrzerwanaException is caught.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.walidacja;

import java.io.File;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.KontrolaTask;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.WynikiKontroliHelper;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.WalidatorXsd;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BladWalidatoraXsd;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BrakPlikuXsdException;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BrakZaleznegoPlikuXSD;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.WalidacjaXsdPrzerwanaException;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.ParametryKontroliPliku;

public class WalidacjaService {

    private KontrolaTask<Void> kontrolaTask;

    /**
     * Returns the validator's verdict. A missing schema raises BrakPlikuXsdException before
     * validation starts, while a cancellation marks the file as cancelled and returns false
     * without adding a result.
     */
    public boolean wykonajWalidacje(OgolneParametryKontroli parametryKontroli, ParametryKontroliPliku parametryPliku) throws BladWalidatoraXsd, BrakZaleznegoPlikuXSD, BrakPlikuXsdException {
        File schematAplikacyjny = new File(parametryKontroli.sciezkaDoSchematuAplikacyjnegoProperty().getValue());
        // The condition holds exactly when nothing exists at the path, because a path that does
        // not exist is never a directory; an existing file or directory passes.
        if(!schematAplikacyjny.exists() && !schematAplikacyjny.isDirectory()){
            throw new BrakPlikuXsdException(parametryKontroli.sciezkaDoSchematuAplikacyjnegoProperty().getValue());
        }
        try {
            // Checked once before the validator is built, so a task cancelled earlier skips this
            // file; any WalidacjaXsdPrzerwanaException thrown inside this try block ends in the
            // catch below.
            obsluzAnulowanie();
            WalidatorXsd walidatorXsd = new WalidatorXsd(schematAplikacyjny, kontrolaTask);
            boolean wynik = walidatorXsd.sprawdzPlik(new File(parametryPliku.sciezkaPlikuDoKontroliProperty().getValue()), kontrolaTask.getBledyWeryfikacjiService());
            // The count is read from the validator after sprawdzPlik, so it reflects the file just
            // checked.
            kontrolaTask.ustawLiczbeObiektowWPliku(walidatorXsd.pobierzLiczbeObiektow());
            WynikiKontroliHelper.dodajWynikKontroliPliku(parametryKontroli, parametryPliku.getNazwaPliku(), wynik);
            Runtime.getRuntime().gc();
            return wynik;
        } catch(WalidacjaXsdPrzerwanaException e) {
            WynikiKontroliHelper.anulowanoKontrolePliku(parametryKontroli, parametryPliku.getNazwaPliku());
            return false;
        }
    }

    /**
     * Throws instead of returning a flag, so control jumps straight to the cancellation handler in
     * wykonajWalidacje.
     */
    private void obsluzAnulowanie() {
        if(kontrolaTask.isCancelled()) {
            throw new WalidacjaXsdPrzerwanaException();
        }
    }

    public void setKontrolaTask(KontrolaTask kontrolaTask) {
        this.kontrolaTask = kontrolaTask;
    }
}
