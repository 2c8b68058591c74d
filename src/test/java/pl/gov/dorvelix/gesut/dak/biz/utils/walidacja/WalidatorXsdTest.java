/*
 * Tests for the XSD validator run without the window. One test checks that a schema import
 * pointing at an HTTP address is served from a file placed beforehand in the local cache directory
 * for that host. The other checks that a GML file stored as UTF-16 is read in the encoding its XML
 * declaration names. Each test starts the JavaFX toolkit before building the validator and closes
 * the error service when done.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.walidacja;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.gov.dorvelix.gesut.dak.OknaTestowe;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.KontrolaTask;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BledyWeryfikacjiService;

class WalidatorXsdTest {

    /** Katalog podreczny XSD programu dla hosta, ktorego nie ma w sieci. */
    private static final File CACHE_HOSTA = new File("konfiguracja/xsd/schematy.gesut.invalid");

    @TempDir
    Path folder;

    @AfterEach
    void usunCache() throws Exception {
        // The host directory is removed after each test, then its parent; File.delete removes a
        // directory only when it is empty, so other cached hosts in konfiguracja/xsd are kept.
        FileUtils.deleteDirectory(CACHE_HOSTA);
        CACHE_HOSTA.getParentFile().delete();
    }

    @Test
    void importPrzezHttpJestPodawanyZKataloguPodrecznego() throws Exception {
        File gml = new File(CACHE_HOSTA, "gml/3.2/gml.xsd");
        FileUtils.copyFile(new File("konfiguracja/schemat/gml/gml.xsd"), gml);
        String schematLokalny = Files.readString(Path.of("konfiguracja/schemat/gesut.xsd"));
        // The rewritten copy goes to the temp folder, and the shared schema file is left
        // unchanged.
        Path schemat = Files.writeString(folder.resolve("gesut.xsd"),
                schematLokalny.replace("schemaLocation=\"gml/gml.xsd\"", "schemaLocation=\"http://schematy.gesut.invalid/gml/3.2/gml.xsd\""));
        BledyWeryfikacjiService bledy = new BledyWeryfikacjiService();
        OknaTestowe.uruchomFx();

        WalidatorXsd walidator = new WalidatorXsd(schemat.toFile(), new KontrolaTask<Void>());

        assertTrue(walidator.sprawdzPlik(new File("przyklady/siec_poprawna.gml"), bledy));
        // The sample file is expected to hold three objects.
        assertEquals(3, walidator.pobierzLiczbeObiektow());
        bledy.close();
    }

    @Test
    void plikJestCzytanyWKodowaniuPodanymWDeklaracjiXml() throws Exception {
        // The declaration is changed and the bytes are written in UTF-16, so the declared and
        // actual encodings agree; a reader that assumed UTF-8 would fail to parse the file.
        String gml = Files.readString(Path.of("przyklady/siec_poprawna.gml")).replace("encoding=\"UTF-8\"", "encoding=\"UTF-16\"");
        Path plik = Files.writeString(folder.resolve("siec_utf16.gml"), gml, StandardCharsets.UTF_16);
        BledyWeryfikacjiService bledy = new BledyWeryfikacjiService();
        OknaTestowe.uruchomFx();

        WalidatorXsd walidator = new WalidatorXsd(new File("konfiguracja/schemat/gesut.xsd"), new KontrolaTask<Void>());

        assertTrue(walidator.sprawdzPlik(plik.toFile(), bledy));
        bledy.close();
    }
}
