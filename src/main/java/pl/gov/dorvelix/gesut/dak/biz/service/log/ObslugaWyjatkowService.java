/*
 * Lazily created singleton that records exceptions to a dated ".err" file in the configured log
 * directory. The constructor only creates the directory and fixes the file path. The file itself
 * is opened on the first dodajWyjatek call. Each exception then goes to that file when it could be
 * opened, always to standard error, and also to log4j when the configuration handler reports debug
 * mode.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Date;

import org.apache.log4j.Logger;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.service.handlery.KonfiguracjaHandler;
import pl.gov.dorvelix.gesut.dak.biz.utils.DateUtils;

/**
 * Serwis obslugi wyjatkow
 *
 */
public class ObslugaWyjatkowService {

    private static final Logger log = Logger.getLogger(ObslugaWyjatkowService.class);

    private static ObslugaWyjatkowService instancja;

    private String sciezkaLogu;
    private PrintWriter printWriter;
    private KonfiguracjaHandler konfiguracjaHandler;

    private ObslugaWyjatkowService() {
        File katalogLogu = new File(Konfiguracja.getInstancja().pobierzString(Konfiguracja.PROPERTY_KATALOG_LOGOW));
        if (!katalogLogu.exists()) {
            katalogLogu.mkdirs();
        }
        // The path is built once with the date at construction, so a run that spans midnight keeps
        // writing to the file named with its start date.
        this.sciezkaLogu = katalogLogu.getAbsolutePath()
                + File.separator
                + "kgesut-dak-"
                + DateUtils.formatujDate(new Date(), DateUtils.FORMAT_DATY)
                + ".err";
        this.konfiguracjaHandler = new KonfiguracjaHandler();
    }

    public static ObslugaWyjatkowService pobierzInstancje() {
        if (instancja == null) {
            instancja = new ObslugaWyjatkowService();
        }
        return instancja;
    }

    /**
     * A PrintWriter on a File truncates any existing file, so the first exception of a new run
     * overwrites a same-day file left by an earlier run.
     */
    private void otworzPlikLogu() throws FileNotFoundException {
        this.printWriter = new PrintWriter(new File(this.sciezkaLogu));
    }

    /**
     * If opening fails, printWriter stays null and the next call tries again. The trace still
     * reaches standard error. Flushing after each trace keeps the file current, since this class
     * never closes the writer.
     */
    public void dodajWyjatek(Throwable e) {
        if (printWriter == null) {
            try {
                otworzPlikLogu();
            } catch (FileNotFoundException e1) {
                log.error(e1);
            }
        }
        if (this.printWriter != null) {
            e.printStackTrace(this.printWriter);
        }
        e.printStackTrace();
        if (this.printWriter != null) {
            this.printWriter.flush();
        }
        if (this.konfiguracjaHandler.czyDebug()) {
            log.error(e);
        }
    }

}
