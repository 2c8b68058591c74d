/*
 * Drives the main window through failing runs: a missing or unparsable schema, a schema whose
 * import cannot be loaded, and a missing or malformed check template. Each test first sets a path,
 * which raises an information dialog that ustawSciezke closes and checks. It then presses the run
 * button and reads the dialog the run raises, using uruchomIOdczytajBlad. Some tests also read the
 * newest .err log file. Every test gets a fresh window with one sample file and the temp folder as
 * report folder, and the window is closed on the FX thread afterwards.
 */
package pl.gov.dorvelix.gesut.dak.kontrolery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;

import javafx.scene.control.RadioButton;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.gov.dorvelix.gesut.dak.Aplikacja;
import pl.gov.dorvelix.gesut.dak.OknaTestowe;

/** Bledy w trakcie kontroli uruchomionej z okna: kazdy trafia do uzytkownika jako okno dialogowe. */
class BledyKontroliTest {

    @TempDir
    Path folder;

    private Aplikacja aplikacja;
    private Stage okno;

    @BeforeEach
    void otworzOkno() throws Exception {
        aplikacja = new Aplikacja();
        okno = OknaTestowe.uruchomAplikacje(aplikacja);
        OknaTestowe.wskazPliki(aplikacja, "przyklady/siec_poprawna.gml");
        // Reports go to the temp folder, so runs leave nothing in the working directory.
        aplikacja.getParametryKontroli().setSciezkaWybranegoFolderuRaportow(folder.toString());
    }

    @AfterEach
    void zamknijOkno() throws Exception {
        // The stage is closed through the FX thread helper, because stage operations belong on
        // that thread.
        OknaTestowe.naWatkuFx(() -> { okno.close(); return null; });
    }

    private OknaTestowe.Dialog uruchomIOdczytajBlad() throws Exception {
        // The dialog is closed before waiting on the run flag, so a modal error dialog cannot keep
        // the run from ending.
        OknaTestowe.nacisnij(okno, "wykonajKontroleButton");
        OknaTestowe.Dialog dialog = OknaTestowe.zamknijDialog();
        // Polls until the run flag clears, so reads done after this method (such as the .err file)
        // see a finished run.
        while (aplikacja.getParametryKontroli().isCzyKontrolaWTrakcie()) {
            Thread.sleep(10);
        }
        return dialog;
    }

    /** Zmiana sciezki schematu lub szablonu (jak po wyborze pliku) pokazuje okno informacyjne. */
    private static void ustawSciezke(Runnable zmiana) throws Exception {
        // The change is scheduled on the FX thread, and the information dialog it opens is then
        // closed from this thread by zamknijDialog.
        OknaTestowe.naWatkuFxPozniej(() -> {
            zmiana.run();
            return null;
        });
        OknaTestowe.Dialog informacja = OknaTestowe.zamknijDialog();
        assertEquals("Informacja", informacja.naglowek());
        assertEquals("Zaktualizowano ścieżkę do pliku.", informacja.tresc());
    }

    /** Plik .err biezacego uruchomienia: najnowszy w katalogu logow z ustawien testow. */
    private static String trescPlikuErr() throws Exception {
        // Takes the most recently modified kgesut-dak-*.err file in target/logi; orElseThrow fails
        // the test when there is none.
        File plik = Arrays.stream(new File("target/logi").listFiles((k, n) -> n.startsWith("kgesut-dak-") && n.endsWith(".err")))
                .max(Comparator.comparingLong(File::lastModified)).orElseThrow();
        return Files.readString(plik.toPath());
    }

    private void wybierzKontroleAtrybutowe(String szablon) throws Exception {
        // The template path is set first, because doing so raises its own dialog; only then is the
        // attribute-check radio button selected on the FX thread.
        ustawSciezke(() -> aplikacja.getParametryKontroli().setSciezkaDoSzablonuKontroli(szablon));
        OknaTestowe.naWatkuFx(() -> {
            ((RadioButton) okno.getScene().getRoot().lookup("#kontroleAtrybutowe")).setSelected(true);
            return null;
        });
    }

    @Test
    void brakPlikuSchematu() throws Exception {
        // A path in the temp folder that is never created.
        String brakujacy = folder.resolve("brak.xsd").toString();
        ustawSciezke(() -> aplikacja.getParametryKontroli().setSciezkaDoSchematuAplikacyjnego(brakujacy));

        OknaTestowe.Dialog dialog = uruchomIOdczytajBlad();

        assertEquals("Brak pliku schematu aplikacyjnego XSD", dialog.naglowek());
        // The dialog body is the missing path itself.
        assertEquals(brakujacy, dialog.tresc());
    }

    @Test
    void nieczytelnySchematTrafiaDoUzytkownikaIDoPlikuErr() throws Exception {
        // Plain text that is not XML, so parsing the schema fails with a SAXParseException.
        Path schemat = Files.writeString(folder.resolve("zly.xsd"), "to nie jest schemat");
        ustawSciezke(() -> aplikacja.getParametryKontroli().setSciezkaDoSchematuAplikacyjnego(schemat.toString()));

        OknaTestowe.Dialog dialog = uruchomIOdczytajBlad();

        assertEquals("Niepoprawny plik schematu lub pliku GML", dialog.naglowek());
        assertTrue(dialog.tresc().contains("SAXParseException"));
        // The user sees the parser exception, while the .err file records it under the
        // BladWalidatoraXsd name.
        assertTrue(trescPlikuErr().contains("BladWalidatoraXsd"));
    }

    @Test
    void niedostepnyPlikImportowanyPrzezSchemat() throws Exception {
        // The schema imports namespace urn:brak from brak/typy.xsd, relative to the temp folder,
        // where no such file exists; the FeatureCollection element uses a type from that
        // namespace.
        Path schemat = Files.writeString(folder.resolve("z_importem.xsd"),
                "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:b=\"urn:brak\">"
                        + "<xs:import namespace=\"urn:brak\" schemaLocation=\"brak/typy.xsd\"/>"
                        + "<xs:element name=\"FeatureCollection\" type=\"b:Typ\"/></xs:schema>");
        ustawSciezke(() -> aplikacja.getParametryKontroli().setSciezkaDoSchematuAplikacyjnego(schemat.toString()));

        OknaTestowe.Dialog dialog = uruchomIOdczytajBlad();

        // The user gets only a generic header; the missing file, named without its directory,
        // appears only in the .err file.
        assertEquals("Błąd aplikacji", dialog.naglowek());
        assertTrue(trescPlikuErr().contains("BrakZaleznegoPlikuXSD: Nie można załadować zależnego pliku XSD: typy.xsd"));
    }

    @Test
    void brakPlikuSzablonuKontroli() throws Exception {
        wybierzKontroleAtrybutowe(folder.resolve("brak.xml").toString());

        assertEquals("Nie wskazano istniejącego pliku szablonu weryfikacji.", uruchomIOdczytajBlad().naglowek());
        // After the failure the run button must be enabled again.
        assertFalse(OknaTestowe.naWatkuFx(() -> okno.getScene().getRoot().lookup("#wykonajKontroleButton").isDisabled()));
    }

    @Test
    void szablonKontroliNieDoOdczytania() throws Exception {
        // The root and Komponent elements are never closed, so parsing the template fails.
        wybierzKontroleAtrybutowe(Files.writeString(folder.resolve("zly.xml"), "<SzablonKontroli><Komponent>").toString());

        assertEquals("Błąd parsowania pliku szablonu kontroli.", uruchomIOdczytajBlad().naglowek());
    }
}
