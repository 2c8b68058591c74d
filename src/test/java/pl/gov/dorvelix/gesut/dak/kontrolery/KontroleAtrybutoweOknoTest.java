/*
 * Runs attribute checks from the window on two samples: siec_bledna.gml fails schema validation,
 * and siec_kontrole.gml passes it but breaks attribute checks. The test verifies the summary
 * dialog, chosen CSV rows, text from both PDF reports, the log line for the skipped file, and the
 * object counter. Report lookup and PDF text extraction are reused from WalidacjaXsdTest.
 */
package pl.gov.dorvelix.gesut.dak.kontrolery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.gov.dorvelix.gesut.dak.Aplikacja;
import pl.gov.dorvelix.gesut.dak.OknaTestowe;

class KontroleAtrybutoweOknoTest {

    @TempDir
    Path folderRaportow;

    @Test
    void kontroleAtrybutoweZOknaDajaRaportyZGrupamiKontrolamiIBledami() throws Exception {
        Aplikacja aplikacja = new Aplikacja();
        Stage okno = OknaTestowe.uruchomAplikacje(aplikacja);
        OknaTestowe.wskazPliki(aplikacja, "przyklady/siec_bledna.gml", "przyklady/siec_kontrole.gml");
        aplikacja.getParametryKontroli().setSciezkaWybranegoFolderuRaportow(folderRaportow.toString());
        // Controls are changed on the FX thread before the run starts.
        OknaTestowe.naWatkuFx(() -> {
            ((RadioButton) okno.getScene().getRoot().lookup("#kontroleAtrybutowe")).setSelected(true);
            // bez zaznaczonego formatu powstaja oba raporty
            ((CheckBox) okno.getScene().getRoot().lookup("#czyRaportPDF")).setSelected(false);
            ((CheckBox) okno.getScene().getRoot().lookup("#czyRaportCSV")).setSelected(false);
            return null;
        });

        OknaTestowe.nacisnij(okno, "wykonajKontroleButton");
        OknaTestowe.Dialog podsumowanie = OknaTestowe.zamknijDialog();

        // Both files end negative: the first because of schema validation, the second because of
        // failed attribute checks.
        assertEquals("siec_bledna.gml - Negatywny\nsiec_kontrole.gml - Negatywny", podsumowanie.tresc());

        // Only the CSV for the file that passed validation is inspected.
        List<String> csv = Files.readAllLines(WalidacjaXsdTest.raport(folderRaportow, "siec_kontrole", "csv"), StandardCharsets.UTF_8);
        assertEquals(9, csv.size());
        // Columns run: group, check id, check name, class, identifier, local id, then three
        // attribute name and value pairs, then the message; here the third pair is empty, giving
        // two adjacent empty fields.
        assertTrue(csv.contains("Kontrole przewodów;K01;Funkcja przewodu ze słownika;GES_PrzewodWodociagowy;PW_000003;PW_3;"
                + "funkcja;magistralny;średnica;150;;;Funkcja przewodu spoza słownika."));
        // Example for K06: end date 2019-12-31 is earlier than start date 2020-05-01, so the
        // object fails the check.
        assertTrue(csv.contains("Kontrole ogólne obiektów;K06;Koniec obiektu nie wcześniej niż start;GES_PrzewodWodociagowy;wod-4;PW_4;"
                + "koniecObiekt;2019-12-31;startObiekt;2020-05-01;;;Data końca obiektu wcześniejsza niż data startu."));
        // Only one attribute pair is filled, so the row carries four empty fields before the
        // message.
        assertTrue(csv.contains("Kontrole ogólne obiektów;K07;Numer lub uwagi hydrantu;GES_UrzadzenieWodociagowe;UW_000003;UW_3;"
                + "rodzaj;hydrant;;;;;Hydrant bez numeru i bez uwag."));

        String pdf = WalidacjaXsdTest.tekstPdf(WalidacjaXsdTest.raport(folderRaportow, "siec_kontrole", "pdf"));
        assertTrue(pdf.contains("Wersja szablonu weryfikacji 1.0"));
        assertTrue(pdf.contains("Kontrole atrybutowe Wynik negatywny"));
        // The PDF summary counts seven negative checks and one that needs interpretation; the K03
        // lines below are expected in the report as well.
        assertTrue(pdf.contains("Kontrole negatywne 7"));
        assertTrue(pdf.contains("Kontrole wymagające interpretacji 1"));
        assertTrue(pdf.contains("Grupa kontroli: Kontrole przewodów"));
        assertTrue(pdf.contains("K03 - Długość uwag"));
        assertTrue(pdf.contains("Wymaga interpretacji administratora"));
        assertTrue(pdf.contains("GES_UrzadzenieWodociagowe UW_000003 UW_3 hydrant"));

        String pdfBledny = WalidacjaXsdTest.tekstPdf(WalidacjaXsdTest.raport(folderRaportow, "siec_bledna", "pdf"));
        // The file that failed validation gets a PDF too, with attribute checks marked as not
        // performed.
        assertTrue(pdfBledny.contains("Kontrole atrybutowe Nie wykonano"));
        String przebieg = OknaTestowe.naWatkuFx(() -> ((TextArea) okno.getScene().getRoot().lookup("#logowanieArea")).getText());
        assertTrue(przebieg.contains("Negatywny wynik walidacji pliku siec_bledna.gml ze schematem - kontrole atrybutowe pominięte."));

        // The stored object count and the window counter must agree at five.
        assertEquals(5, aplikacja.getParametryKontroli().getLiczbaSkontrolowanychObiektow());
        assertEquals("5/5", OknaTestowe.naWatkuFx(() -> ((Label) okno.getScene().getRoot().lookup("#licznik")).getText()));

        OknaTestowe.naWatkuFx(() -> { okno.close(); return null; });
    }
}
