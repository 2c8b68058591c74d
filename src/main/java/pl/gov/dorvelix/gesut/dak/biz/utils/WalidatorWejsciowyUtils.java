/*
 * Checks the general control parameters before a control run and, at the first failing group of
 * checks, shows one error dialog and returns false. Checks run in a fixed order: at least one file
 * chosen, then the required paths collected into a single message, then that validation or
 * attribute controls is selected, then that the report folder is writable. The required paths are
 * the schema, the report folder and, only when attribute controls are on, the template. Messages
 * are built from resource-bundle texts and shown through
 * KomunikatyUtils.wyswietlKomunikatBledowWalidacji, which blocks until closed.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.stage.Window;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.service.pliki.WskazLokalizacjeService;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;

/**
 * Klasa utils do walidacji wejściowej danych - sprawdzanie czy podane dane są wystarczające do rozpoczęcia kontroli.
 */
public class WalidatorWejsciowyUtils {


    private static final String BUNDLE_BRAK_MOZLIWOSCI_ZAPISU_PLIKU_PRZEZ_SYSTEM = "kontrole.bledy.brakMozliwosciZapisuPlikuPrzezSystem";
    private static final String BUNDLE_NIE_WYBRANO_SPOSOBU_WERYFIKACJI_ZBIORU_DANYCH = "kontrole.bledy.nieWybranoSposobuWeryfikacjiZbioruDanych";
    private static final String BUNDLE_PROCES_ZOSTANIE_PRZERWANY = "kontrole.bledy.procesZostaniePrzerwany";
    private static final String BUNDLE_NIE_WSKAZANO_NIEZBEDNYCH_SCIEZEK = "kontrole.bledy.nieWskazanoNiezbednychSciezek";
    private static final String BUNDLE_LOKALIZACJA_DLA_WYGENEROWANYCH_RAPORTOW = "lokalizacjaDlaWygenerowanychRaportow";
    private static final String BUNDLE_SZABLON_KONTROLI_WERYFIKACJI = "szablonKontroliWeryfikacji";
    private static final String BUNDLE_SCHEMATY_APLIKACYJNE_XSD = "schematyAplikacyjneXsd";
    private static final String BUNDLE_NIE_WSKAZANO_CONAJMNIEJ_JEDNEGO_PLIKU = "nieWskazanoConajmniejJednegoPlikuDoWeryfikacji";

    /**
     * Returns true only when every check passes; at most one dialog appears per call because each
     * failure returns at once.
     */
    public static Boolean walidujDaneWejsciowe(OgolneParametryKontroli parametryKontroli, Window okno) {
        StringBuilder komunikatyBledow = new StringBuilder();
        List<String> bledySciezkiPlikow = new ArrayList<>();

        // An empty file list stops here before any path is examined, so path errors never appear
        // alongside it.
        if (parametryKontroli.getPlikiDoKontroli().isEmpty()) {
            dodajKomunikatBledu(komunikatyBledow, Konfiguracja.getBundle().getString(BUNDLE_NIE_WSKAZANO_CONAJMNIEJ_JEDNEGO_PLIKU));
            KomunikatyUtils.wyswietlKomunikatBledowWalidacji(komunikatyBledow.toString(), okno);
            return false;
        }

        // Only null counts as missing; an empty string passes this check.
        if (parametryKontroli.getSciezkaDoSchematuAplikacyjnego() == null) {
            bledySciezkiPlikow.add(Konfiguracja.getBundle().getString(BUNDLE_SCHEMATY_APLIKACYJNE_XSD));
        }

        // The template path is required only when attribute controls are enabled.
        if (parametryKontroli.isCzyKontroleAtrybutowe() && parametryKontroli.getSciezkaDoSzablonuKontroli() == null) {
            bledySciezkiPlikow.add(Konfiguracja.getBundle().getString(BUNDLE_SZABLON_KONTROLI_WERYFIKACJI));
        }

        if (parametryKontroli.getSciezkaWybranegoFolderuRaportow() == null) {
            bledySciezkiPlikow.add(Konfiguracja.getBundle().getString(BUNDLE_LOKALIZACJA_DLA_WYGENEROWANYCH_RAPORTOW));
        }

        // Missing paths are reported together: e.g. no schema and no report folder give the
        // not-indicated prefix, then both bundle names joined by ", ", then the process-stopped
        // suffix.
        if (!bledySciezkiPlikow.isEmpty()) {
            dodajKomunikatBledu(komunikatyBledow, Konfiguracja.getBundle().getString(BUNDLE_NIE_WSKAZANO_NIEZBEDNYCH_SCIEZEK) + bledySciezkiPlikow.stream().collect(Collectors.joining(", ")) + Konfiguracja.getBundle().getString(BUNDLE_PROCES_ZOSTANIE_PRZERWANY));
            KomunikatyUtils.wyswietlKomunikatBledowWalidacji(komunikatyBledow.toString(), okno);
            return false;
        }

        if (!parametryKontroli.czyWalidacjaProperty().getValue() && !parametryKontroli.czyKontroleAtrybutoweProperty().getValue()) {
            dodajKomunikatBledu(komunikatyBledow, Konfiguracja.getBundle().getString(BUNDLE_NIE_WYBRANO_SPOSOBU_WERYFIKACJI_ZBIORU_DANYCH));
            KomunikatyUtils.wyswietlKomunikatBledowWalidacji(komunikatyBledow.toString(), okno);
            return false;
        }

        // The emptiness guard skips the write test for an empty report path instead of failing it;
        // a null path cannot reach here because the earlier path check already returned.
        if (!Strings.isNullOrEmpty(parametryKontroli.getSciezkaWybranegoFolderuRaportow()) && !WskazLokalizacjeService.czyMoznaZapisacPlikWFolderze(parametryKontroli.getSciezkaWybranegoFolderuRaportow())) {
            dodajKomunikatBledu(komunikatyBledow, Konfiguracja.getBundle().getString(BUNDLE_BRAK_MOZLIWOSCI_ZAPISU_PLIKU_PRZEZ_SYSTEM));
            KomunikatyUtils.wyswietlKomunikatBledowWalidacji(komunikatyBledow.toString(), okno);
            return false;
        }

        return true;
    }

    /**
     * Each message ends with the platform line separator, so several appended messages would show
     * on separate lines.
     */
    private static void dodajKomunikatBledu(StringBuilder komunikatyBledow, String komunikat) {
        komunikatyBledow.append(komunikat).append(System.lineSeparator());
    }

}
