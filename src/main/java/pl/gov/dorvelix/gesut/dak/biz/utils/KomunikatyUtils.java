/*
 * Builds and shows application alert dialogs whose header texts come from keys in the
 * configuration resource bundle, all with the same icon. The budujAlert* methods only construct a
 * dialog through the general budujAlert, while the wyswietl* and budujIWyswietl* methods also
 * block on showAndWait. wyswietlPodsumowanieKontroli turns the per-file results kept in
 * OgolneParametryKontroli into sorted text lines. It then queues the dialog onto the JavaFX
 * application thread with Platform.runLater.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils;

import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.stage.Window;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.kontrolery.komponenty.AlertDialog;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.ParametryKontroliPliku;

public class KomunikatyUtils {

    /**
     * Icon path passed to every dialog this class creates.
     */
    private static final String APP_ICON = "img/sygnet.png";

    private static final String BUNDLE_BLAD_APLIKACJI = "bladAplikacji";
    private static final String BUNDLE_INFORMACJA_O_BLEDZIE = "informacjaOBledzie";
    private static final String BUNDLE_INFORMACJA = "informacja";
    private static final String BUNDLE_WYNIK_WERYFIKACJI = "kontrola.wynikWeryfikacji";
    private static final String BUNDLE_PROSZE_WPROWADZIC_POPRAWNE_DANE_WEJSCIOWE = "kontrole.bledy.proszeWprowadzicPoprawneDaneWejsciowe";
    private static final String BUNDLE_NIEPOPRAWNE_DANE_WEJSCIOWE = "kontrole.bledy.niepoprawneDaneWejsciowe";

    /**
     * Private constructor: the class holds only static helpers and is not instantiated.
     */
    private KomunikatyUtils() {
        super();
    }

    /**
     * Header is the localized application-error text; the single-argument overload differs only by
     * passing null as the details.
     */
    public static AlertDialog budujAlertBledu(String wiadomosc, String szczegoly) {
        return budujAlert(AlertDialog.Type.ERROR, wiadomosc, Konfiguracja.getBundle().getString(BUNDLE_BLAD_APLIKACJI), szczegoly);
    }

    public static AlertDialog budujAlertBledu(String wiadomosc) {
        return budujAlert(AlertDialog.Type.ERROR, wiadomosc, Konfiguracja.getBundle().getString(BUNDLE_BLAD_APLIKACJI), null);
    }

    /**
     * Same as budujAlertBledu, but headed by the validation-error bundle text.
     */
    public static AlertDialog budujAlertBleduWalidacji(String wiadomosc, String szczegoly) {
        return budujAlert(AlertDialog.Type.ERROR, wiadomosc, Konfiguracja.getBundle().getString(BUNDLE_INFORMACJA_O_BLEDZIE), szczegoly);
    }

    public static AlertDialog budujAlertBleduWalidacji(String wiadomosc) {
        return budujAlert(AlertDialog.Type.ERROR, wiadomosc, Konfiguracja.getBundle().getString(BUNDLE_INFORMACJA_O_BLEDZIE), null);
    }

    public static AlertDialog budujAlertInfo(String wiadomosc, String szczegoly) {
        return budujAlert(AlertDialog.Type.INFO, wiadomosc, Konfiguracja.getBundle().getString(BUNDLE_INFORMACJA), szczegoly);
    }

    /**
     * Parameters arrive as message then header but go to the AlertDialog constructor as header
     * then message, so callers must follow this method's order, not the constructor's.
     */
    public static AlertDialog budujAlert(AlertDialog.Type typ, String wiadomosc, String naglowek, String szczegoly) {
        return new AlertDialog(typ, naglowek, wiadomosc, szczegoly, APP_ICON);
    }

    /**
     * The two bundle texts fill the header and message positions and the collected error lines
     * become the details; the call blocks until the dialog is closed.
     */
    public static void wyswietlKomunikatBledowWalidacji(String komunikatyBledow, Window okno) {
        AlertDialog alert = new AlertDialog(AlertDialog.Type.ERROR,
                Konfiguracja.getBundle().getString(BUNDLE_NIEPOPRAWNE_DANE_WEJSCIOWE),
                Konfiguracja.getBundle().getString(BUNDLE_PROSZE_WPROWADZIC_POPRAWNE_DANE_WEJSCIOWE),
                komunikatyBledow,
                APP_ICON);

        alert.showAndWait();
    }

    /**
     * Joins file names one per line, sorted ignoring case; e.g. names b.gml and A.gml give
     * "A.gml\nb.gml", and an empty list gives an empty string.
     */
    public static String zwrocPosortowanaListePlikow(List<ParametryKontroliPliku> plikiDoKontroli) {
        return plikiDoKontroli.stream()
                .map(ParametryKontroliPliku::getNazwaPliku)
                .sorted(String::compareToIgnoreCase)
                .collect(Collectors.joining("\n"));
    }

    public static void budujIWyswietlAlertBleduWalidacji(String wiadomosc, String szczegoly) {
        AlertDialog alert = KomunikatyUtils.budujAlertBleduWalidacji(wiadomosc, szczegoly);
        alert.showAndWait();
    }

    public static void budujIWyswietlAlertInfo(String wiadomosc, String szczegoly) {
        AlertDialog alert = KomunikatyUtils.budujAlertInfo(wiadomosc, szczegoly);
        alert.showAndWait();
    }

    public static void wyswietlPodsumowanieKontroli(OgolneParametryKontroli parametryKontroli, String tytul) {
        // Each map entry becomes a "key - value" line, ordered by key ignoring case, so keys b.gml
        // and A.gml put the A.gml line first.
        String wyniki = parametryKontroli.getWynikiKontroli().entrySet().stream().sorted((o1, o2) -> {
            return o1.getKey().compareToIgnoreCase(o2.getKey());
        }).map(p -> p.getKey() + " - " + p.getValue()).collect(Collectors.joining("\n"));
        // The text is built on the calling thread; only creating and showing the dialog is queued
        // onto the JavaFX application thread.
        Platform.runLater(() -> KomunikatyUtils.wyswietlOknoInformacyjne(tytul, Konfiguracja.getBundle().getString(BUNDLE_WYNIK_WERYFIKACJI), wyniki));
    }

    /**
     * tytul, naglowek and tresc go to the AlertDialog constructor in that same order after the
     * type, and the call blocks until the dialog is closed.
     */
    public static void wyswietlOknoInformacyjne(String tytul, String naglowek, String tresc) {
        AlertDialog alert = new AlertDialog(AlertDialog.Type.INFO,
                tytul,
                naglowek,
                tresc,
                APP_ICON);

        alert.showAndWait();
    }

}
