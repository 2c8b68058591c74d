package pl.gov.dorvelix.gesut.dak.biz.service.pliki;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Window;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.enumy.RodzajPlikuEnum;

/**
 * Serwis obsugujacy proces wskazywania plikow i folderow
 */
public class WskazLokalizacjeService {

    private static final String BUNDLE_PLIKI_XSD = "plikiXsd";
    private static final String BUNDLE_PLIKI_XMLI_GML = "plikiXmliGml";

    private static final String BUNDLE_PLIK_DO_KONTROLI = "plikDoKontroli";
    private static final String BUNDLE_SCHEMAT_APLIKACYJNY = "schematAplikacyjny";
    private static final String BUNDLE_FOLDER_DO_RAPORTU = "folderDoRaportu";
    private static final String BUNDLE_FOLDER_PLIKOW_DO_KONTROLI = "folderPlikowDoKontroli";
    private static final String BUNDLE_SZABLON_KONTROLI = "szablonKontroli";

    /**
     * Pobierz tlumaczony opis rozdzaju pliku
     *
     * @param rodzajPliku wartosc enuma dla rodzaju pliku
     * @return tlumacznony opis rodzaju pliku
     */
    private static String pobierzTlumaczenieRodzajuPliku(RodzajPlikuEnum rodzajPliku) {
        // Types without a bundle key fall back to the enum's own value as the title.
        switch (rodzajPliku) {
            case PLIK_DO_KONTROLI:
                return Konfiguracja.getBundle().getString(BUNDLE_PLIK_DO_KONTROLI);
            case SCHEMAT_APLIKACYJNY:
                return Konfiguracja.getBundle().getString(BUNDLE_SCHEMAT_APLIKACYJNY);
            case FOLDER_DO_RAPORTU:
                return Konfiguracja.getBundle().getString(BUNDLE_FOLDER_DO_RAPORTU);
            case FOLDER_PLIOW_DO_KONTROLI:
                return Konfiguracja.getBundle().getString(BUNDLE_FOLDER_PLIKOW_DO_KONTROLI);
            case SZABLON_KONTROLI:
                return Konfiguracja.getBundle().getString(BUNDLE_SZABLON_KONTROLI);
            default:
                return rodzajPliku.getWartosc();
        }
    }

    /**
     * Pobierz sciezke pliku korzystajac z wbudowanego udialogu wyboru pliku
     *
     * @param okno            glowne okno aplikacji
     * @param rodzajPliku     rodzaj oczekiwanego pliku
     * @param sciezkaPoczatkowa sciezka, ktora ma byc domyslnie zasugerowana uzytkownikowi
     * @return docelowa sciezka pliku
     */
    public static String pobierzSciezkePliku(Window okno, RodzajPlikuEnum rodzajPliku, String sciezkaPoczatkowa) {

        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(pobierzTlumaczenieRodzajuPliku(rodzajPliku));
        dodajFiltrNaRozszerzenia(fileChooser, rodzajPliku);

        // The start directory is the parent of the given path, so a path to a file opens the
        // dialog in that file's folder.
        if (sciezkaPoczatkowa != null) {
            File plikWejsciowy = new File(sciezkaPoczatkowa);
            String sciezkaFolderu = plikWejsciowy.getAbsoluteFile().getParent();
            File sciezkaFolderuFile = null;
            // getParent is null for a filesystem root; the dialog then uses its default directory.
            if (sciezkaFolderu != null) {
                sciezkaFolderuFile = new File(sciezkaFolderu);
            }
            // An unreadable or missing directory is skipped, because setting it as the initial
            // directory would stop the dialog from opening.
            if (sciezkaFolderuFile != null && sciezkaFolderuFile.exists() && sciezkaFolderuFile.canRead()) {
                fileChooser.setInitialDirectory(sciezkaFolderuFile);
            }
        }

        File plik = fileChooser.showOpenDialog(okno);
        // Null means the user cancelled the dialog.
        return plik != null ? plik.getAbsolutePath() : null;
    }

    /**
     * Pobierz sciezke oskazywanych plikow korzystajac z wbudowanego udialogu wyboru pliku
     *
     * @param okno            glowne okno aplikacji
     * @param sciezkaPoczatkowa sciezka, ktora ma byc domyslnie zasugerowana uzytkownikowi
     * @return lista docelowych sciezek pliku
     */
    public static List<String> pobierzSciezkiPlikowGml(Window okno, String sciezkaPoczatkowa) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle(pobierzTlumaczenieRodzajuPliku(RodzajPlikuEnum.PLIK_DO_KONTROLI));

        // Unlike pobierzSciezkePliku, the given path itself becomes the start directory, so it is
        // expected to be a folder.
        if ((sciezkaPoczatkowa != null) && new File(sciezkaPoczatkowa).canRead()) {
            File plikWejsciowy = new File(sciezkaPoczatkowa);
            String sciezkaFolderu = plikWejsciowy.getAbsoluteFile().getAbsolutePath();
            fileChooser.setInitialDirectory(new File(sciezkaFolderu));
        }

        dodajFiltrNaRozszerzenia(fileChooser, RodzajPlikuEnum.PLIK_DO_KONTROLI);

        List<File> pliki = fileChooser.showOpenMultipleDialog(okno);
        // Paths are sorted case-insensitively, so files are checked in a stable order whatever the
        // dialog returns; null still means cancel.
        return pliki != null
                ? pliki.stream().map(File::getAbsolutePath).sorted(String::compareToIgnoreCase).collect(Collectors.toList())
                : null;
    }

    /**
     * Dodaj filtr na rozszerzenia
     *
     * @param fileChooser obiekt wbudowanego selektora plikow
     * @param rodzajPlikuEnum rodzaj pliku, ktory ma byc oczekiwany
     */
    private static void dodajFiltrNaRozszerzenia(FileChooser fileChooser, RodzajPlikuEnum rodzajPlikuEnum) {
        FileChooser.ExtensionFilter filtr;
        // Only the application schema type gets an XSD filter; every other type, including
        // folders, gets XML and GML.
        if (RodzajPlikuEnum.SCHEMAT_APLIKACYJNY.equals(rodzajPlikuEnum)) {
            filtr = new FileChooser.ExtensionFilter(Konfiguracja.getBundle().getString(BUNDLE_PLIKI_XSD),
                    "*.xsd", "*.xsd");
        } else {
            filtr = new FileChooser.ExtensionFilter(Konfiguracja.getBundle().getString(BUNDLE_PLIKI_XMLI_GML),
                    "*.xml", "*.gml");
        }
        // Filters are appended, so calling this twice on one chooser would show duplicate entries.
        fileChooser.getExtensionFilters().add(filtr);

    }

    /**
     * Pobierz sciezke katalogu do operacji korzystajac z wbudowanego udialogu wyboru katalogu
     *
     * @param okno            glowne okno aplikacji
     * @param rodzajPliku     rodzaj oczekiwanego pliku
     * @param sciezkaPoczatkowa sciezka, ktora ma byc domyslnie zasugerowana uzytkownikowi
     * @return docelowa sciezka pliku
     */
    public static String pobierzSciezkeFolderu(Window okno, RodzajPlikuEnum rodzajPliku, String sciezkaPoczatkowa) {
        DirectoryChooser directoryChooser = new DirectoryChooser();
        directoryChooser.setTitle(pobierzTlumaczenieRodzajuPliku(rodzajPliku));

        // An unreadable start path is ignored, and the dialog opens at its default location.
        if ((sciezkaPoczatkowa != null) && new File(sciezkaPoczatkowa).canRead()) {
            File plikWejsciowy = new File(sciezkaPoczatkowa);
            String sciezkaFolderu = plikWejsciowy.getAbsolutePath();
            directoryChooser.setInitialDirectory(new File(sciezkaFolderu));
        }

        File wybranyFolder = directoryChooser.showDialog(okno);
        return wybranyFolder != null ? wybranyFolder.getAbsolutePath() : null;
    }

    /**
     * Sprawdz czy mozna zapisywac pliki do katalogu wskazywanego przez podaawana sciezke
     *
     * @param sciezka sciezka do sprawdzenia
     * @return true gdy mozna zapisywac pliki do katalogu, false w przeciwnym razie
     */
    public static boolean czyMoznaZapisacPlikWFolderze(String sciezka) {
        // Paths.get throws on a null or malformed path instead of returning false.
        Path path = Paths.get(sciezka);
        // True if the path exists and the process may write to it; a path that does not exist
        // gives false.
        return Files.isWritable(path);
    }
}
