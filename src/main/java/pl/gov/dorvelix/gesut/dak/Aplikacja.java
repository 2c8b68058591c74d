/*
 * JavaFX entry point for the GESUT control application. main sets the XSLT factory property and a
 * temporary SQLite directory, then launch hands control to start. start installs a global handler
 * that forwards uncaught exceptions to ObslugaWyjatkowService, loads the check parameters, builds
 * the window from kontrole.fxml and shows it. The controller receives this Aplikacja instance and
 * reaches the shared parametryKontroli and plikWynikowy through the getters and setters. Closing
 * the window is refused while a check is running; otherwise temporary files are deleted first.
 */
package pl.gov.dorvelix.gesut.dak;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.ParametryKontroliService;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.biz.service.pliki.PlikiTymczasoweService;
import pl.gov.dorvelix.gesut.dak.biz.utils.KomunikatyUtils;
import pl.gov.dorvelix.gesut.dak.kontrolery.BazowyController;
import pl.gov.dorvelix.gesut.dak.kontrolery.KontroleContoller;
import pl.gov.dorvelix.gesut.dak.model.PlikWynikowy;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;

public class Aplikacja extends Application {
    private OgolneParametryKontroli parametryKontroli;
    /**
     * Starts as an empty result object, so controllers get a non-null value before any check; a
     * controller may replace it through setPlikWynikowy.
     */
    private PlikWynikowy plikWynikowy = new PlikWynikowy();

    private BorderPane rootLayout;

    private static void obsluzWyjatek(Thread t, Throwable e) {
        ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
    }

    public void start(Stage primaryStage) throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(Aplikacja::obsluzWyjatek);

        // Must be set before the window is built, because the close handler reads
        // isCzyKontrolaWTrakcie from it.
        parametryKontroli = ParametryKontroliService.inicjujParametryKontroli();

        ustawWidokAplikacji(primaryStage);
        wyswietlAplikacje(primaryStage);
    }

    private void ustawWidokAplikacji(Stage primaryStage) throws IOException {
        FXMLLoader loader = new FXMLLoader();
        ResourceBundle resources = ResourceBundle.getBundle("bundles.dak", Locale.getDefault());
        loader.setResources(resources);
        loader.setLocation(Aplikacja.class.getResource("/fxml/kontrole.fxml"));
        rootLayout = loader.load();

        // Runs after load, so rootLayout is already set when the Scene is created from it.
        konfigurujGlowneOkno(primaryStage);

        KontroleContoller kontroleContoller = loader.getController();
        inicjujKontroler(kontroleContoller);
        kontroleContoller.setOkno(primaryStage);
    }

    private void konfigurujGlowneOkno(Stage primaryStage) {
        primaryStage.getIcons().add(new Image("img/sygnet.png"));
        primaryStage.setTitle("Desktopowa Aplikacja Kontrolna GESUT");
        primaryStage.setScene(new Scene(rootLayout));
        primaryStage.setMinWidth(1040);
        primaryStage.setMinHeight(720);
        primaryStage.setOnCloseRequest((WindowEvent event) -> {
            // The request is always consumed, so the window closes only through the explicit close
            // call below.
            event.consume();
            if (!this.parametryKontroli.isCzyKontrolaWTrakcie()) {
                // Sprzątaj po sobie
                PlikiTymczasoweService.pobierzInstancje().usunPlikiTymczasowe();
                primaryStage.close();
            } else {
                KomunikatyUtils.wyswietlOknoInformacyjne("Weryfikacja w trakcie", "Weryfikacja w trakcie", "Nie można zamknąć aplikacji podczas procesu weryfikacji.");
            }
        });
    }

    private void wyswietlAplikacje(Stage primaryStage) {
        primaryStage.show();
    }

    private void inicjujKontroler(BazowyController kontroler) {
        kontroler.ustawAplikacje(this);
        kontroler.inicjujKontroler();
    }

    @Override
    public void stop() throws Exception {
        // Ends the JVM after JavaFX shuts down, so threads that are still running are stopped as
        // well.
        System.exit(0);
    }

    public static void main(String[] args) {
        // Selects the JDK's built-in XSLTC transformer factory for the whole process before JavaFX
        // starts.
        System.setProperty("javax.xml.transform.TransformerFactory", "com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl");

        // Utwórz i zarejestruj katalog tymczasowy dla SQLite
        PlikiTymczasoweService.pobierzInstancje().utworzIZarejestrujKatalogTymczasowySQLite();

        launch(args);
    }

    public OgolneParametryKontroli getParametryKontroli() {
        return parametryKontroli;
    }

    public void setParametryKontroli(OgolneParametryKontroli parametryKontroli) {
        this.parametryKontroli = parametryKontroli;
    }

    public PlikWynikowy getPlikWynikowy() {
        return plikWynikowy;
    }

    public void setPlikWynikowy(PlikWynikowy plikWynikowy) {
        this.plikWynikowy = plikWynikowy;
    }
}
