package pl.gov.dorvelix.gesut.dak;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Label;
import javafx.stage.Stage;
import javafx.stage.Window;

import pl.gov.dorvelix.gesut.dak.model.kontrole.ParametryKontroliPliku;

/**
 * Pomocnik testow: watek JavaFX oraz odczyt i zamykanie okien dialogowych AlertDialog.
 */
public final class OknaTestowe {

    /** Tytul, naglowek i tresc zamknietego okna dialogowego. */
    public record Dialog(String tytul, String naglowek, String tresc) {
    }

    private OknaTestowe() {
    }

    public static void uruchomFx() {
        try {
            // Platform.startup throws IllegalStateException when the toolkit is already running in
            // this JVM.
            Platform.startup(() -> { });
        } catch (IllegalStateException juzUruchomiony) {
            // toolkit dziala z poprzedniej klasy testow
        }
        // Without this, closing the last window would stop the FX toolkit. Later tests in the same
        // JVM could then not open windows.
        Platform.setImplicitExit(false);
    }

    public static <T> T naWatkuFx(Callable<T> zadanie) throws Exception {
        // Blocks for up to 60 seconds. A task that opens a modal dialog would only hit this
        // timeout, so use naWatkuFxPozniej for such tasks.
        return naWatkuFxPozniej(zadanie).get(60, TimeUnit.SECONDS);
    }

    /** Uruchamia zadanie na watku FX bez czekania (np. gdy otworzy okno modalne). */
    public static <T> CompletableFuture<T> naWatkuFxPozniej(Callable<T> zadanie) {
        CompletableFuture<T> wynik = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                wynik.complete(zadanie.call());
            } catch (Throwable e) {
                wynik.completeExceptionally(e);
            }
        });
        return wynik;
    }

    /** Uruchamia okno glowne tak jak program: Aplikacja.start na nowym oknie. */
    public static Stage uruchomAplikacje(Aplikacja aplikacja) throws Exception {
        uruchomFx();
        return naWatkuFx(() -> {
            Stage okno = new Stage();
            aplikacja.start(okno);
            return okno;
        });
    }

    /** Wskazuje pliki do kontroli tak, jak robi to okno wyboru plikow. */
    public static void wskazPliki(Aplikacja aplikacja, String... sciezki) {
        // Replaces any files chosen earlier.
        aplikacja.getParametryKontroli().getPlikiDoKontroli().clear();
        for (String sciezka : sciezki) {
            ParametryKontroliPliku plik = new ParametryKontroliPliku();
            plik.setSciezkaPlikuDoKontroli(new File(sciezka).getAbsolutePath());
            aplikacja.getParametryKontroli().getPlikiDoKontroli().add(plik);
        }
    }

    /** Naciska przycisk okna glownego o podanym fx:id. */
    public static void nacisnij(Stage okno, String idPrzycisku) {
        naWatkuFxPozniej(() -> {
            ((ButtonBase) okno.getScene().getRoot().lookup("#" + idPrzycisku)).fire();
            return null;
        });
    }

    /** Czeka na otwarte okno dialogowe, odczytuje je i zamyka. */
    public static Dialog zamknijDialog() throws Exception {
        // Polls every 50 ms for up to 60 seconds, because the dialog opens asynchronously on the
        // FX thread.
        long koniec = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < koniec) {
            Dialog dialog = naWatkuFx(() -> {
                for (Window okno : Window.getWindows()) {
                    // A window counts as a dialog only when it is showing and its scene has a
                    // Label with id headerText. Windows without a scene are skipped.
                    Node naglowek = okno.getScene() == null ? null : okno.getScene().lookup("#headerText");
                    if (okno.isShowing() && naglowek instanceof Label) {
                        Label tresc = (Label) okno.getScene().lookup("#contentText");
                        Dialog odczyt = new Dialog(((Stage) okno).getTitle(), ((Label) naglowek).getText(), tresc.getText());
                        ((Stage) okno).close();
                        return odczyt;
                    }
                }
                return null;
            });
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Nie pojawilo sie okno dialogowe");
    }
}
