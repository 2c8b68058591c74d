/*
 * Checks the input validation done before a control run. Each case with missing or wrong input
 * runs the validator on the FX thread without waiting, reads and closes the error dialog it opens,
 * and expects false plus a specific message. A case with complete schema-validation input expects
 * true and no dialog.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.gov.dorvelix.gesut.dak.OknaTestowe;
import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.ParametryKontroliPliku;

class WalidatorWejsciowyUtilsTest {

    /**
     * A static temporary directory, so it exists for every test and serves as a writable report
     * folder.
     */
    @TempDir
    static Path folderRaportow;

    @BeforeAll
    static void przygotuj() {
        // The error dialogs need a running JavaFX toolkit. uruchomFx tolerates a toolkit already
        // started by another test class.
        OknaTestowe.uruchomFx();
        // The instance is requested before any test runs, and the returned value is not used.
        Konfiguracja.getInstancja();
    }

    /**
     * Gives one file to check and nothing else: no paths and no verification method.
     */
    private static OgolneParametryKontroli parametryZPlikiem() {
        OgolneParametryKontroli parametry = new OgolneParametryKontroli();
        ParametryKontroliPliku plik = new ParametryKontroliPliku();
        plik.setSciezkaPlikuDoKontroli("/dane/siec.gml");
        parametry.getPlikiDoKontroli().add(plik);
        return parametry;
    }

    /** Waliduje dane jak przed kontrola; zwraca tresc okna bledu. */
    private static String trescBledu(OgolneParametryKontroli parametry) throws Exception {
        // The validator shows a modal dialog on failure, so waiting here would block. The dialog
        // is closed first, and the future is read after that.
        CompletableFuture<Boolean> wynik = OknaTestowe.naWatkuFxPozniej(() -> WalidatorWejsciowyUtils.walidujDaneWejsciowe(parametry, null));
        OknaTestowe.Dialog dialog = OknaTestowe.zamknijDialog();
        assertFalse(wynik.get());
        assertEquals("Proszę wprowadzić poprawne dane wejściowe", dialog.naglowek());
        // The content is trimmed before comparing, so surrounding whitespace in the dialog text
        // does not matter.
        return dialog.tresc().trim();
    }

    @Test
    void kazdyBrakDanychWejsciowychZatrzymujeKontroleZWlasnymKomunikatem() throws Exception {
        // Empty parameters fail first on the missing file list.
        assertEquals("Nie wskazano co najmniej jednego pliku do weryfikacji.", trescBledu(new OgolneParametryKontroli()));

        OgolneParametryKontroli bezSciezek = parametryZPlikiem();
        // Turning on attribute controls without any paths produces one message that lists all
        // three missing paths.
        bezSciezek.setCzyKontroleAtrybutowe(true);
        assertEquals("Nie wskazano niezbędnych ścieżek: schemat aplikacyjny XSD, szablon kontroli weryfikacji, "
                + "lokalizacja dla wygenerowanych raportów. Proces zostanie przerwany.", trescBledu(bezSciezek));

        OgolneParametryKontroli bezSposobu = parametryZPlikiem();
        bezSposobu.setSciezkaDoSchematuAplikacyjnego("/schemat.xsd");
        // Schema and report folder are set, but neither validation nor attribute controls is
        // chosen.
        bezSposobu.setSciezkaWybranegoFolderuRaportow(folderRaportow.toString());
        assertEquals("Nie wybrano sposobu weryfikacji zbioru danych.", trescBledu(bezSposobu));

        OgolneParametryKontroli bezZapisu = parametryZPlikiem();
        bezZapisu.setCzyWalidacja(true);
        bezZapisu.setSciezkaDoSchematuAplikacyjnego("/schemat.xsd");
        // The brak subdirectory is never created, so saving into the report folder is rejected.
        bezZapisu.setSciezkaWybranegoFolderuRaportow(folderRaportow.resolve("brak").toString());
        assertEquals("Brak możliwości zapisu pliku przez system we wskazanym folderze raportów.", trescBledu(bezZapisu));
    }

    @Test
    void poprawneDaneWalidacjiXsdNieWymagajaSzablonu() throws Exception {
        OgolneParametryKontroli parametry = parametryZPlikiem();
        parametry.setCzyWalidacja(true);
        parametry.setSciezkaDoSchematuAplikacyjnego("/schemat.xsd");
        parametry.setSciezkaWybranegoFolderuRaportow(folderRaportow.toString());

        // Schema validation alone, with a schema path and an existing folder, passes without a
        // template path. No dialog is expected, so the call can wait.
        assertTrue(OknaTestowe.naWatkuFx(() -> WalidatorWejsciowyUtils.walidujDaneWejsciowe(parametry, null)));
    }
}
