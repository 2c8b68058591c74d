/*
 * Singleton that owns a "daktmp" working directory under the system temp directory, or under the
 * current directory when the local-directory flag is set. The first pobierzInstancje call creates
 * the directory, or empties it of leftovers if it already exists. tworzPlikTymczasowy creates
 * files there and adds them to a list that usunPlikiTymczasowe later deletes.
 * utworzIZarejestrujKatalogTymczasowySQLite points SQLite's temp property at the same directory.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.pliki;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;

/**
 * Serwis obsugujacy pliki tymczasowe
 */
public class PlikiTymczasoweService {

    private static final String PODFOLDER_TYMCZASOWY = "daktmp";
    private static final String TMP_FILE_PREFIX = "dak_";

    private static PlikiTymczasoweService instancja;

    private List<File> listaPlikowTymczasowych;
    private File podfolderTymczasowyFile;

    /**
     * Konstruktor
     */
    private PlikiTymczasoweService() {
        this.listaPlikowTymczasowych = new ArrayList<>();

        String prefix = System.getProperty("java.io.tmpdir");
        // With the flag set, "." resolves to something like "/work/." and gives "/work/./daktmp",
        // which names the same place as "/work/daktmp".
        if (Konfiguracja.getInstancja().pobierzBool(Konfiguracja.PROPERTY_CZY_LOKALNY_KATALOG)) {
            prefix = new File(".").getAbsolutePath();
        }
        String katalog = prefix + File.separator + PODFOLDER_TYMCZASOWY;
        this.podfolderTymczasowyFile = new File(katalog);
        if (!this.podfolderTymczasowyFile.exists()) {
            this.podfolderTymczasowyFile.mkdirs();
            // Java deletes deleteOnExit entries in reverse order of registration, so this
            // directory is removed after the files registered later, and only if it is empty by
            // then.
            this.podfolderTymczasowyFile.deleteOnExit();
        } else {
            // An existing directory is emptied instead of recreated, and in this branch it is not
            // marked for deletion at exit.
            wyczyscZawartoscKataloguTymczasowego();
        }
    }

    /**
     * Wyczysc zawartosc katalogu tymczasowego
     */
    private void wyczyscZawartoscKataloguTymczasowego() {
        // Plain files are deleted directly and a failed delete is ignored. Subdirectories are
        // removed recursively, and a failure there is reported to ObslugaWyjatkowService while the
        // loop continues.
        File[] pliki = podfolderTymczasowyFile.listFiles();
        for (File plik : pliki) {
            if (plik.isFile()) {
                plik.delete();
            } else if (plik.isDirectory()) {
                try {
                    FileUtils.deleteDirectory(plik);
                } catch (IOException e) {
                    ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
                }
            }
        }
    }

    /**
     * Pobierz egzemplarz singletonu
     *
     * @return docelowy egzemplarz singletonu
     */
    public static PlikiTymczasoweService pobierzInstancje() {
        if (instancja == null) {
            instancja = new PlikiTymczasoweService();
        }
        return instancja;
    }

    /**
     * Dodaj plik tymczasowy do listy plikow tymczasowych
     *
     * @param plikTymczasowy plik tymczasowy
     */
    public void zarejestrujPlikTymczasowy(File plikTymczasowy) {
        // Files registered here are not marked deleteOnExit, so they are removed only by
        // usunPlikiTymczasowe.
        this.listaPlikowTymczasowych.add(plikTymczasowy);
    }

    /**
     * Usun znajdujace sie na liscie pliki tymczasowe
     */
    public void usunPlikiTymczasowe() {
        // The list is never cleared and delete results are ignored. Calling again just retries the
        // files that still exist.
        System.gc();
        this.listaPlikowTymczasowych.forEach(plik -> {
            if (plik.exists()) {
                plik.delete();
            }
        });
    }

    /**
     * Zarejestruj katalog tymczasowy jako folder tymczasowy dla plikow SQLite
     */
    public void utworzIZarejestrujKatalogTymczasowySQLite() {
        System.setProperty("org.sqlite.tmpdir", podfolderTymczasowyFile.getAbsolutePath());
    }

    /**
     * Stworz i zarejestruj plik tymczasowy
     *
     * @param suffix rozszerzenie pliku tymczasowego
     * @return docelowy plik tymczasowy
     */
    public File tworzPlikTymczasowy(String suffix) throws IOException {
        // createTempFile names the file "dak_" plus a random part plus the suffix, and a null
        // suffix becomes ".tmp".
        File plikTymczasowy = File.createTempFile(TMP_FILE_PREFIX, suffix, podfolderTymczasowyFile);
        plikTymczasowy.deleteOnExit();
        listaPlikowTymczasowych.add(plikTymczasowy);
        return plikTymczasowy;
    }

    /**
     * Pobierz sciezke katalogu tymczasowego
     *
     * @return sciezka katalogu tymczasowego
     */
    public String pobierzKatalogTymczasowy() {
        return podfolderTymczasowyFile.getAbsolutePath();
    }

}
