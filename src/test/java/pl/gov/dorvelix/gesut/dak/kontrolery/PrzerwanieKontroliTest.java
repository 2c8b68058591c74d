/*
 * Tests that stopping a run from the window ends it cleanly. In the first test the stop arrives
 * while a large generated file is being validated. In the second it arrives while the validator
 * downloads a schema import from a local HTTP server that sends its response one byte at a time.
 * Both tests expect the interrupted summary with every file marked "Nie wykonano", the run flag
 * cleared and the run button enabled again. The second test also expects the partly downloaded
 * cache file to be deleted, and it shuts the server and removes the cache directory in a finally
 * block.
 */
package pl.gov.dorvelix.gesut.dak.kontrolery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.sun.net.httpserver.HttpServer;

import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.gov.dorvelix.gesut.dak.Aplikacja;
import pl.gov.dorvelix.gesut.dak.OknaTestowe;

class PrzerwanieKontroliTest {

    @TempDir
    Path folder;

    /** Duzy, poprawny plik, ktorego walidacja trwa dosc dlugo, by ja przerwac. */
    private Path duzyPlik() throws IOException {
        // The file has 200,000 features; each gets its own gml:id (U0, U1, … and P0, P1, … for the
        // points) and local id UW_i, so ids do not repeat.
        Path plik = folder.resolve("duzy.gml");
        try (Writer w = Files.newBufferedWriter(plik)) {
            w.write("<gml:FeatureCollection xmlns:gml=\"http://www.opengis.net/gml/3.2\" xmlns:ges=\"urn:gesut:dak:przyklad\">\n");
            for (int i = 0; i < 200_000; i++) {
                w.write("<gml:featureMember><ges:GES_UrzadzenieWodociagowe gml:id=\"U" + i + "\"><ges:idIIP><ges:BT_Identyfikator>"
                        + "<ges:przestrzenNazw>PL</ges:przestrzenNazw><ges:lokalnyId>UW_" + i + "</ges:lokalnyId></ges:BT_Identyfikator>"
                        + "</ges:idIIP><ges:startObiekt>2021-07-20</ges:startObiekt><ges:rodzaj>zasuwa</ges:rodzaj><ges:geometria>"
                        + "<gml:Point gml:id=\"P" + i + "\"><gml:pos>1 2</gml:pos></gml:Point></ges:geometria>"
                        + "</ges:GES_UrzadzenieWodociagowe></gml:featureMember>\n");
            }
            w.write("</gml:FeatureCollection>\n");
        }
        return plik;
    }

    @Test
    void przerwanaKontrolaOznaczaPlikiNieWykonanoIOdblokowujeOkno() throws Exception {
        Aplikacja aplikacja = new Aplikacja();
        Stage okno = OknaTestowe.uruchomAplikacje(aplikacja);
        // The large file is listed first, so the stop lands while it is being validated and the
        // second file is never reached.
        OknaTestowe.wskazPliki(aplikacja, duzyPlik().toString(), "przyklady/siec_poprawna.gml");
        aplikacja.getParametryKontroli().setSciezkaWybranegoFolderuRaportow(folder.toString());

        OknaTestowe.nacisnij(okno, "wykonajKontroleButton");
        TextArea przebieg = (TextArea) okno.getScene().getRoot().lookup("#logowanieArea");
        // Waits for the log line announcing duzy.gml, so the stop is pressed after the run has
        // started and not before it.
        while (!OknaTestowe.naWatkuFx(() -> przebieg.getText().contains("Rozpoczęto weryfikację pliku: duzy.gml"))) {
            Thread.sleep(10);
        }
        OknaTestowe.nacisnij(okno, "przerwijKontroleButton");
        OknaTestowe.Dialog podsumowanie = OknaTestowe.zamknijDialog();

        assertEquals("Przerwano proces weryfikacji", podsumowanie.tytul());
        assertEquals("duzy.gml - Nie wykonano\nsiec_poprawna.gml - Nie wykonano", podsumowanie.tresc());
        assertFalse(aplikacja.getParametryKontroli().isCzyKontrolaWTrakcie());
        assertFalse(OknaTestowe.naWatkuFx(() -> okno.getScene().getRoot().lookup("#wykonajKontroleButton").isDisabled()));
        // The temp folder holds only the generated input, so no report was written for either
        // file.
        try (var pliki = Files.list(folder)) {
            assertEquals(1, pliki.count());
        }

        OknaTestowe.naWatkuFx(() -> { okno.close(); return null; });
    }

    @Test
    void przerwanieWTrakciePobieraniaImportuSchematuKonczyKontroleINieZostawiaUcietegoPliku() throws Exception {
        // Cache directory for the host localhost, matching the host in the rewritten import
        // address.
        File katalogPodreczny = new File("konfiguracja/xsd/localhost");
        CountDownLatch koniec = new CountDownLatch(1);
        HttpServer serwer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AtomicBoolean pierwszeZapytanie = new AtomicBoolean(true);
        // serwer schematow: pierwszy plik naplywa po bajcie az do konca testu, kolejne zapytania
        // (walidator probuje sam, gdy import nie zostal podany) dostaja 404
        serwer.createContext("/", wymiana -> {
            // getAndSet makes only the first request take the slow path; later requests get 404
            // with length -1, meaning no body.
            if (!pierwszeZapytanie.getAndSet(false)) {
                wymiana.sendResponseHeaders(404, -1);
                wymiana.close();
                return;
            }
            // The declared length is 100,000 bytes, but one space is written about every 20 ms, so
            // the full body would need roughly 2,000 seconds and never finishes during the test.
            wymiana.sendResponseHeaders(200, 100_000);
            try {
                do {
                    wymiana.getResponseBody().write(' ');
                    wymiana.getResponseBody().flush();
                } while (!koniec.await(20, TimeUnit.MILLISECONDS));
            } catch (IOException | InterruptedException zerwane) {
                // polaczenie zamkniete przez klienta
            }
            wymiana.close();
        });
        // Without an executor, handlers run on the server's dispatcher thread, so the trickling
        // handler would hold up the 404 replies; a cached pool runs them in parallel.
        serwer.setExecutor(Executors.newCachedThreadPool());
        serwer.start();
        try {
            String schemat = Files.readString(Path.of("konfiguracja/schemat/gesut.xsd")).replace("schemaLocation=\"gml/gml.xsd\"",
                    "schemaLocation=\"http://localhost:" + serwer.getAddress().getPort() + "/gml/3.2/gml.xsd\"");
            Path plikSchematu = Files.writeString(folder.resolve("gesut.xsd"), schemat);
            Aplikacja aplikacja = new Aplikacja();
            Stage okno = OknaTestowe.uruchomAplikacje(aplikacja);
            OknaTestowe.wskazPliki(aplikacja, "przyklady/siec_poprawna.gml");
            aplikacja.getParametryKontroli().setSciezkaWybranegoFolderuRaportow(folder.toString());
            OknaTestowe.naWatkuFxPozniej(() -> {
                aplikacja.getParametryKontroli().setSciezkaDoSchematuAplikacyjnego(plikSchematu.toString());
                return null;
            });
            OknaTestowe.zamknijDialog();

            OknaTestowe.nacisnij(okno, "wykonajKontroleButton");
            File plikPodreczny = new File(katalogPodreczny, "gml/3.2/gml.xsd");
            // File.length is 0 both before the file exists and while it is empty, so the loop ends
            // once the first byte has been saved to the cache.
            while (plikPodreczny.length() == 0) {
                Thread.sleep(10);
            }
            OknaTestowe.nacisnij(okno, "przerwijKontroleButton");
            OknaTestowe.Dialog podsumowanie = OknaTestowe.zamknijDialog();

            assertEquals("Przerwano proces weryfikacji", podsumowanie.tytul());
            assertEquals("siec_poprawna.gml - Nie wykonano", podsumowanie.tresc());
            // The stop must remove the partly written cache file, so a later run does not read a
            // cut-off schema.
            assertFalse(plikPodreczny.exists());
            assertFalse(aplikacja.getParametryKontroli().isCzyKontrolaWTrakcie());
            assertFalse(OknaTestowe.naWatkuFx(() -> okno.getScene().getRoot().lookup("#wykonajKontroleButton").isDisabled()));
            OknaTestowe.naWatkuFx(() -> { okno.close(); return null; });
        } finally {
            // Releasing the latch lets the handler leave its loop; stop(0) then closes the server
            // without waiting, and the parent directory is removed only if it is empty.
            koniec.countDown();
            serwer.stop(0);
            FileUtils.deleteDirectory(katalogPodreczny);
            katalogPodreczny.getParentFile().delete();
        }
    }
}
