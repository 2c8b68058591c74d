package pl.gov.dorvelix.gesut.dak.biz.service.log;

import java.io.FileWriter;
import java.io.IOException;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.utils.KomunikatyUtils;
import pl.gov.dorvelix.gesut.dak.model.PlikWynikowy;

/**
 * Serwis obslugi logu kontroli
 *
 */
public class KontrolaLogService {

    /**
     * Opened only in debug mode; stays null otherwise, so every use must be guarded by czyLogowac.
     */
    private FileWriter fileWriter;

    private boolean czyLogowac = false;

    /**
     * Konstruktor i tworzenie pliku do logu
     *
     * @param plikWynikowy obiekt do wyliczenia sciezki logu
     * @throws IOException blad we/wy
     */
    public KontrolaLogService(PlikWynikowy plikWynikowy) throws IOException {
        // The debug flag is read once here, so changing it later does not start or stop logging
        // for this instance.
        if (Konfiguracja.getInstancja().czyDebug()) {
            this.czyLogowac = true;
            this.fileWriter = new FileWriter(plikWynikowy.getPlik());
        }
    }

    /**
     * Dodaj wpis do pliku logu (wlacznie z dodaniem konca linii)
     *
     * @param wpis wpis do dodania
     */
    public void dodajWpisDoLogu(String wpis) {
        if (!czyLogowac) {
            return;
        }
        StringBuilder wpisDoDodania = new StringBuilder();
        wpisDoDodania.append(wpis);
        wpisDoDodania.append(System.lineSeparator());
        try {
            // Each entry is echoed to standard output as well as the file, and the line separator
            // is already appended, so the console shows an extra blank line.
            System.out.println(wpisDoDodania.toString());
            this.fileWriter.write(wpisDoDodania.toString());
            // Flushing after each entry keeps the log complete up to the last written line even if
            // zamknij is never called.
            this.fileWriter.flush();
        } catch (IOException e) {
            // A write failure shows a blocking dialog and waits for the user, so this must run on
            // a thread that can show dialogs.
            KomunikatyUtils.budujAlertBledu("Błąd we/wy").showAndWait();
        }
    }

    /**
     * Zamknij plik logu
     */
    public void zamknij() {
        if (!czyLogowac) {
            return;
        }
        try {
            this.fileWriter.close();
        } catch (IOException e) {
            KomunikatyUtils.budujAlertBledu("Błąd we/wy").showAndWait();
        }
    }
}
