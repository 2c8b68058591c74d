/*
 * Drives the real main window through OknaTestowe. The helper starts the JavaFX toolkit, runs
 * Aplikacja.start on a new Stage on the FX thread, and lets the test look up scene nodes by fx:id.
 * One test checks the defaults the window opens with. The other checks two things: a close request
 * is refused while a control run is flagged as in progress, and a permitted close deletes a file
 * made by the temporary-file service.
 */
package pl.gov.dorvelix.gesut.dak;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

import pl.gov.dorvelix.gesut.dak.biz.service.pliki.PlikiTymczasoweService;

class AplikacjaTest {

    @Test
    void oknoGlowneStartujeZUstawieniamiDomyslnymiIPodpietymiPrzyciskami() throws Exception {
        Stage okno = OknaTestowe.uruchomAplikacje(new Aplikacja());
        Parent widok = okno.getScene().getRoot();

        assertEquals("Desktopowa Aplikacja Kontrolna GESUT", okno.getTitle());
        assertEquals(1040, okno.getMinWidth());
        assertEquals(720, okno.getMinHeight());
        assertFalse(okno.getIcons().isEmpty());
        // Each expected default path is the JVM working directory joined to a fixed suffix with
        // '/' separators.
        String katalogRoboczy = new File("").getAbsolutePath();
        assertEquals(katalogRoboczy + "/konfiguracja/schemat/gesut.xsd",
                ((TextField) widok.lookup("#sciezkaDoSchematuAplikacyjnego")).getText());
        assertEquals(katalogRoboczy + "/konfiguracja/szablon/szablon_kontroli.xml",
                ((TextField) widok.lookup("#sciezkaDoSzablonuKontroli")).getText());
        assertTrue(((CheckBox) widok.lookup("#czyRaportPDF")).isSelected());
        assertTrue(((CheckBox) widok.lookup("#czyRaportCSV")).isSelected());
        assertTrue(((RadioButton) widok.lookup("#walidacjaXSD")).isSelected());
        // Only buttons with an action handler are counted, so the expected six are the buttons
        // wired up during start.
        assertEquals(6, widok.lookupAll(".button").stream()
                .filter(przycisk -> ((Button) przycisk).getOnAction() != null).count());

        // The stage is closed on the FX thread, and the call waits until that is done.
        OknaTestowe.naWatkuFx(() -> { okno.close(); return null; });
    }

    @Test
    void zamkniecieOknaOdmowioneWTrakcieKontroliAPotemSprzataPlikiTymczasowe() throws Exception {
        Aplikacja aplikacja = new Aplikacja();
        Stage okno = OknaTestowe.uruchomAplikacje(aplikacja);
        aplikacja.getParametryKontroli().setCzyKontrolaWTrakcie(true);

        // The refused close opens a modal dialog, which would keep a waiting FX call from
        // returning. The request is therefore queued without waiting, and zamknijDialog then reads
        // the dialog and closes it.
        OknaTestowe.naWatkuFxPozniej(() -> {
            okno.fireEvent(new WindowEvent(okno, WindowEvent.WINDOW_CLOSE_REQUEST));
            return null;
        });
        assertEquals("Nie można zamknąć aplikacji podczas procesu weryfikacji.", OknaTestowe.zamknijDialog().tresc());
        assertTrue(okno.isShowing());

        // The file is created before the permitted close, so the last assertion shows that closing
        // removes it.
        File plikTymczasowy = PlikiTymczasoweService.pobierzInstancje().tworzPlikTymczasowy(".dat");
        aplikacja.getParametryKontroli().setCzyKontrolaWTrakcie(false);
        OknaTestowe.naWatkuFx(() -> {
            okno.fireEvent(new WindowEvent(okno, WindowEvent.WINDOW_CLOSE_REQUEST));
            return null;
        });
        assertFalse(okno.isShowing());
        assertFalse(plikTymczasowy.exists());
    }
}
