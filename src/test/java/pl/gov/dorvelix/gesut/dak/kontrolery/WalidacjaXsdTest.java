/*
 * Runs schema validation alone from the window on one valid and one invalid sample. It checks the
 * summary dialog, the CSV and PDF reports for each file, the window log and the run log written in
 * debug mode. It also provides two static helpers used by other window tests: tekstPdf extracts a
 * report's text, and raport finds the single report file for a base name and extension.
 */
package pl.gov.dorvelix.gesut.dak.kontrolery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.gov.dorvelix.gesut.dak.Aplikacja;
import pl.gov.dorvelix.gesut.dak.OknaTestowe;

class WalidacjaXsdTest {

    @TempDir
    Path folderRaportow;

    static String tekstPdf(Path pdf) throws Exception {
        // PDFBox loads the file, and try-with-resources closes the document once its text has been
        // read.
        try (PDDocument dokument = Loader.loadPDF(pdf.toFile())) {
            return new PDFTextStripper().getText(dokument);
        }
    }

    /**
     * Matches the base name, an underscore, six digit groups of 4, 2, 2, 2, 2 and 2 digits joined
     * by underscores, then the extension; the assertion fails unless exactly one file matches.
     */
    static Path raport(Path folder, String nazwaBazowa, String rozszerzenie) throws Exception {
        try (var pliki = Files.list(folder)) {
            List<Path> znalezione = pliki.filter(p -> p.getFileName().toString()
                    .matches(nazwaBazowa + "_\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}_\\d{2}\\." + rozszerzenie))
                    .collect(Collectors.toList());
            assertEquals(1, znalezione.size(), "raport " + nazwaBazowa + "." + rozszerzenie);
            return znalezione.get(0);
        }
    }

    @Test
    void walidacjaZOknaDajeRaportyPdfICsvIPodsumowanie() throws Exception {
        Aplikacja aplikacja = new Aplikacja();
        Stage okno = OknaTestowe.uruchomAplikacje(aplikacja);
        OknaTestowe.wskazPliki(aplikacja, "przyklady/siec_poprawna.gml", "przyklady/siec_bledna.gml");
        aplikacja.getParametryKontroli().setSciezkaWybranegoFolderuRaportow(folderRaportow.toString());

        OknaTestowe.nacisnij(okno, "wykonajKontroleButton");
        OknaTestowe.Dialog podsumowanie = OknaTestowe.zamknijDialog();

        assertEquals("Zakończono proces weryfikacji", podsumowanie.tytul());
        assertEquals("Wynik weryfikacji", podsumowanie.naglowek());
        assertEquals("siec_bledna.gml - Negatywny\nsiec_poprawna.gml - Pozytywny", podsumowanie.tresc());

        String csvBledny = Files.readString(raport(folderRaportow, "siec_bledna", "csv"), StandardCharsets.UTF_8);
        // The CSV starts with a byte-order mark, followed by a semicolon-separated header.
        assertTrue(csvBledny.startsWith("\ufeffGrupaKontroli;IdentyfikatorKontroli;NazwaKontroli;KomunikatBledu"));
        assertTrue(csvBledny.contains("Walidacja;W_01;Walidacja;LINIA: 8: cvc-datatype-valid.1.2.1: 'sto'"));
        // The invalid file's CSV has four lines in all, while the valid file's CSV has a single
        // line.
        assertEquals(4, csvBledny.lines().count());
        assertEquals(1, Files.readString(raport(folderRaportow, "siec_poprawna", "csv")).lines().count());

        String pdfBledny = tekstPdf(raport(folderRaportow, "siec_bledna", "pdf"));
        assertTrue(pdfBledny.contains("Wynik ogólny kontroli Negatywny"));
        // The PDF writes line numbers as "Linia", while the CSV writes them as "LINIA:".
        assertTrue(pdfBledny.contains("Linia 15: cvc-complex-type.2.4.a"));
        String pdfPoprawny = tekstPdf(raport(folderRaportow, "siec_poprawna", "pdf"));
        assertTrue(pdfPoprawny.contains("Wynik ogólny kontroli Pozytywny"));
        assertTrue(pdfPoprawny.contains("Walidacja ze schematem Wynik pozytywny"));

        String przebieg = OknaTestowe.naWatkuFx(() -> ((TextArea) okno.getScene().getRoot().lookup("#logowanieArea")).getText());
        assertTrue(przebieg.contains("Rozpoczęto proces weryfikacji."));
        assertTrue(przebieg.contains("Zakończono weryfikację pliku: siec_bledna.gml"));
        assertTrue(przebieg.contains("Zakończono proces weryfikacji"));

        // debug=true w ustawieniach testow: przebieg i czasy trafiaja do logu kontroli
        File logKontroli = Arrays.stream(new File("target/logi").listFiles((k, n) -> n.startsWith("kontrola_")))
                .max(Comparator.comparingLong(File::lastModified)).orElseThrow();
        // The newest kontrola_* file in target/logi is taken as this run's log.
        String log = Files.readString(logKontroli.toPath());
        assertTrue(log.contains("Czas walidacji pliku siec_poprawna.gml"));
        assertTrue(log.contains("Czas generowania raportu dla pliku siec_bledna.gml"));

        OknaTestowe.naWatkuFx(() -> { okno.close(); return null; });
    }
}
