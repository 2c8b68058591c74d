package pl.gov.dorvelix.gesut.dak.kontrolery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.gov.dorvelix.gesut.dak.Aplikacja;
import pl.gov.dorvelix.gesut.dak.OknaTestowe;

class PrzerwanieKontroliTest {

    @TempDir
    Path folder;

    /** Duzy, poprawny plik, ktorego walidacja trwa dosc dlugo, by ja przerwac. */
    private Path duzyPlik() throws IOException {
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
        OknaTestowe.wskazPliki(aplikacja, duzyPlik().toString(), "przyklady/siec_poprawna.gml");
        aplikacja.getParametryKontroli().setSciezkaWybranegoFolderuRaportow(folder.toString());

        OknaTestowe.nacisnij(okno, "wykonajKontroleButton");
        TextArea przebieg = (TextArea) okno.getScene().getRoot().lookup("#logowanieArea");
        while (!OknaTestowe.naWatkuFx(() -> przebieg.getText().contains("Rozpoczęto weryfikację pliku: duzy.gml"))) {
            Thread.sleep(10);
        }
        OknaTestowe.nacisnij(okno, "przerwijKontroleButton");
        OknaTestowe.Dialog podsumowanie = OknaTestowe.zamknijDialog();

        assertEquals("Przerwano proces weryfikacji", podsumowanie.tytul());
        assertEquals("duzy.gml - Nie wykonano\nsiec_poprawna.gml - Nie wykonano", podsumowanie.tresc());
        assertFalse(aplikacja.getParametryKontroli().isCzyKontrolaWTrakcie());
        assertFalse(OknaTestowe.naWatkuFx(() -> okno.getScene().getRoot().lookup("#wykonajKontroleButton").isDisabled()));
        try (var pliki = Files.list(folder)) {
            assertEquals(1, pliki.count());
        }

        OknaTestowe.naWatkuFx(() -> { okno.close(); return null; });
    }
}
