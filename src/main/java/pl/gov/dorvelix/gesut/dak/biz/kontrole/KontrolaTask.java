/*
 * Checks each file listed in the general parameters, one after another, on a JavaFX background
 * task. For each file it runs schema validation through WalidacjaService. When the structure is
 * valid and attribute checks are enabled, it then runs them through KontroleAtrybutoweService. It
 * then builds a report through RaportService and empties the shared error store. The log service,
 * the error store, the per-check counters and the group-name map are set up at the start of call()
 * and shared by every file. setOgolneParametryKontroli and setListaKontroli must therefore be
 * called before the task runs. Screen updates go through Platform.runLater, and messages build up
 * in the task's message text.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole;

import com.google.common.base.Strings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.concurrent.Task;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.BledyWeryfikacjiService;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.KontroleAtrybutoweService;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.WynikKontroliService;
import pl.gov.dorvelix.gesut.dak.biz.service.log.KontrolaLogService;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.biz.service.raporty.RaportService;
import pl.gov.dorvelix.gesut.dak.biz.service.walidacja.WalidacjaService;
import pl.gov.dorvelix.gesut.dak.biz.utils.DateUtils;
import pl.gov.dorvelix.gesut.dak.biz.utils.KomunikatyUtils;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BladWalidatoraXsd;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BrakPlikuXsdException;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BrakZaleznegoPlikuXSD;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.PrzerwanieKontroliAtrybutowejException;
import pl.gov.dorvelix.gesut.dak.dao.wyjatki.BladSQLException;
import pl.gov.dorvelix.gesut.dak.model.PlikWynikowy;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolnePodsumowanieKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.ParametryKontroliPliku;
import pl.gov.dorvelix.gesut.dak.model.raporty.Wynik;

/**
 * Zadanie wykonujące dla kolejnych plików walidację schematem, kontrole atrybutowe oraz generowanie raportów
 */
public class KontrolaTask<V> extends Task<V> {

    /**
     * Keys looked up in the bundle loaded by the constructor; ResourceBundle.getString throws
     * MissingResourceException when a key is absent, so each key here must exist in that bundle.
     */
    private static final String BUNDLE_ZAKONCZONO_PLIK = "kontrola.zakonczonoPlik";
    private static final String BUNDLE_CZAS_WERYFIKACJI_PLIKU = "kontrola.czasWeryfikacjiPliku";
    private static final String BUNDLE_PRZERWANO_PROCES_WERYFIKACJI = "kontrola.przerwanoProcesWeryfikacji";
    private static final String BUNDLE_ZAKONCZONO_PROCES_WERYFIKACJI = "kontrola.zakonczonoProcesWeryfikacji";

    /**
     * Keys for the log header written by inicjujLog and for the report timing and cancellation
     * messages.
     */
    private static final String BUNDLE_WERSJA_APLIKACJI = "kontrola.log.wersjaAplikacji";
    private static final String BUNDLE_SCIEZKA_SZABLONU_KONTROLI = "kontrola.log.sciezkaSzablonuKontroli";
    private static final String BUNDLE_SCIEZKA_SCHEMATU_APLIKACYJNEGO = "kontrola.log.sciezkaDoSchematuAplikacyjnego";
    private static final String BUNDLE_LISTA_KONTROLOWANYCH_PLIKOW = "kontrola.log.listaKontrolowanychPlikow";
    private static final String BUNDLE_ROZPOCZETO_GENEROWANIE_RAPORTU_DLA_PLIKU = "kontrola.log.rozpoczetoGenerowanieRaportuDlaPliku";
    private static final String BUNDLE_ZAKONCZONO_GENEROWANIE_RAPORTU_DLA_PLIKU = "kontrole.log.zakonczonoGenerowanieRaportuDlaPliku";
    private static final String BUNDLE_CZAS_GENEROWANIA_RAPORTU_DLA_PLIKU = "kontrole.log.czasGenerowaniaRaportuDlaPliku";
    private static final String BUNDLE_ANULOWANO_KONTROLE = "kontrole.anulowanoKontrole";
    private static final String BUNDLE_NEGATYWNY_WYNIK_WALIDACJI = "kontrole.negatywnyWynikWalidacjiKontroleAtrybutowePominiete";

    /**
     * Keys for the start, end and timing messages of each phase of a single file.
     */
    private static final String BUNDLE_ROZPOCZETO_KONTROLE_ATRYBUTOWE = "kontrola.rozpoczetoWykonywanieKontroliAtrybutowych";
    private static final String BUNDLE_ZAKONCZONO_KONTROLE_ATRYBUTOWE = "kontrola.zakonczonoWykonywanieKontroliAtrybutowych";
    private static final String BUNDLE_CZAS_WYKONYWANIA_KONTROLI_ATRYBUTOWYCH = "kontrola.czasWykonywaniaKontroliAtrybutowych";
    private static final String BUNDLE_ROZPOCZETO_WERYFIKACJE_PLIKU = "kontrola.rozpoczetoWeryfikacjePliku";
    private static final String BUNDLE_CZAS_WALIDACJI_PLIKU = "kontrole.log.czasWalidacjiDlaPliku";
    private static final String BUNDLE_ROZPOCZETO_WALIDACJE_PLIKU = "kontrola.rozpoczetoWalidacjePliku";
    private static final String BUNDLE_ZAKONCZONO_WALIDACJE_PLIKU = "kontrola.zakonczonoWalidacjePliku";
    private static final String BUNDLE_ROZPOCZETO_PROCES_WERYFIKACJI = "kontrola.rozpoczetoProcesWeryfikacji";

    /**
     * Loaded once for the default locale, so all messages of one run use the same language.
     */
    private ResourceBundle bundle;

    // Obiekt z parametrami kontroli
    private OgolneParametryKontroli ogolneParametryKontroli;
    // Obiekt przechowujący dane o pliku wynikowym dla aktualnie kontrolowanego pliku gml
    private PlikWynikowy plikWynikowy;
    // Lista wszystkich kontroli atrybutowych
    private List<KontrolaExecutor> listaKontroli = new ArrayList<>();
    // Mapowanie id grupy kontroli na jej nazwę
    private Map<String, String> mapowanieNazwGrupKontroli = new HashMap<>();
    // Numer aktualnie weryfikowanego pliku
    private int numerKontrolowanegoPliku = 0;
    // Obiekt służący do przechowywania wyników walidacji schematem
    private BledyWeryfikacjiService bledyWeryfikacjiService;
    // Obiekt agregujący wyniki kontroli
    private Map<String, OgolnePodsumowanieKontroli> licznikKontroli = new HashMap<>();
    // Obiekt służący do generowania wpisów
    private KontrolaLogService kontrolaLogService;
    // Wersja szablonu kontroli
    private String wersjaSzablonuKontroli;

    /**
     * Only the progress and the bundle are set here; ogolneParametryKontroli stays null until its
     * setter is called, and call() reads it first.
     */
    public KontrolaTask() {
        updateProgress(0, 100);
        bundle = ResourceBundle.getBundle("bundles.dak", Locale.getDefault());
    }

    /**
     * Returns null on both of its return paths, so the task never yields a value of type V.
     */
    @Override
    protected V call() throws Exception {
        ustawPrzedWeryfikacja();

        // Progress is reset to 0 of 100 so the bar restarts for each file, and the object count is
        // cleared so timing messages do not show the previous file's count.
        for (ParametryKontroliPliku p : ogolneParametryKontroli.getPlikiDoKontroli()) {
            updateProgress(0, 100);
            wyzerujLiczbeObiektowPliku();
            try {
                wykonajWeryfikacjePliku(p);
            } catch (Exception e) {
                // A cancelled task can no longer fail, so an error after Przerwij is recorded and
                // the run ends below as cancelled. Otherwise the error store and the log are
                // closed before the error fails the task.
                if (!isCancelled()) {
                    bledyWeryfikacjiService.close();
                    kontrolaLogService.zamknij();
                    throw e;
                }
                // The error goes into the shared exception store instead of being rethrown; the
                // cancellation check below then ends the run.
                ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
            }

            // Uruchomienie garbage collectora
            Runtime.getRuntime().gc();

            // Checked after each file, so a cancel during file N stops before file N+1; the return
            // is needed because obsluzPrzerwanieWeryfikacji has already closed the error store and
            // the log.
            if (isCancelled()) {
                obsluzPrzerwanieWeryfikacji(p);
                return null;
            }
        }

        // Writes the summary, then flushes and closes the services.
        obsluzZakonczenieWeryfikacji();

        // Only the cancel-after-last-file case reaches here, so the in-progress flag is cleared on
        // this path as well, on the FX thread that its listeners update the window from.
        if (isCancelled()) {
            Platform.runLater(() -> ogolneParametryKontroli.czyKontrolaWTrakcieProperty().setValue(false));
        }

        return null;
    }

    /**
     * Metoda wywołująca operacje, które muszą zostać wykonane przed przystąpieniem do walidacji plików
     */
    private void ustawPrzedWeryfikacja() throws IOException {
        // The log must exist first, because dodajKomunikat writes to it in debug mode. The error
        // store is created anew here, replacing any instance given through the setter. The counter
        // map needs listaKontroli to be set already.
        inicjujLogPlikowy();
        bledyWeryfikacjiService = new BledyWeryfikacjiService();
        budujMapowanieGrupIUstawLicznikKontroli();
        dodajKomunikat(bundle.getString(BUNDLE_ROZPOCZETO_PROCES_WERYFIKACJI));
    }

    /**
     * Reset licznika liczby obiektów w pliku
     */
    private void wyzerujLiczbeObiektowPliku() {
        // getLiczbaObiektowPliku supplies both the count in the timing messages and the progress
        // maximum in aktualizujLiczbeObiektow.
        ogolneParametryKontroli.setLiczbaObiektowPliku(0);
    }


    /**
     * Metoda służąca do wykonania walidacji schematem, kontroli atrybutowych dla pojedynczego pliku oraz
     * do generowania raportu (w zależności od podanych parametrów)
     *
     * @param parametryPliku Parametry kontroli dla pojedynczego pliku
     */
    private void wykonajWeryfikacjePliku(ParametryKontroliPliku parametryPliku) throws BladWalidatoraXsd, BrakZaleznegoPlikuXSD, BrakPlikuXsdException {

        // Shows the start message, raises the file number and zeroes the per-check counters before
        // any work on the file.
        ustawDaneKontroli(parametryPliku);

        // This start time spans validation and attribute checks; the total is taken before report
        // generation, so report time is measured separately.
        long czasRozpoczecia = System.currentTimeMillis();
        // If validation throws a schema-related exception, it propagates out of call(), which
        // closes the services and fails the task.
        boolean poprawnaStruktura = wykonajWalidacjePliku(parametryPliku);
        wypiszStatystykiWalidacjiDEBUG(czasRozpoczecia, parametryPliku.getNazwaPliku());
        obsluzNegatywnaWalidacje(parametryPliku, poprawnaStruktura);

        // A cancel during validation clears the in-progress flag and skips the report; call() then
        // sees isCancelled and runs the cancellation handling.
        if (isCancelled()) {
            Platform.runLater(() -> ogolneParametryKontroli.czyKontrolaWTrakcieProperty().setValue(false));
            return;
        }

        // An invalid file skips the attribute checks and goes straight to the report, with
        // poprawnaStruktura set to false.
        if (poprawnaStruktura && ogolneParametryKontroli.czyKontroleAtrybutoweProperty().getValue()) {
            boolean anulowano = uruchomKontroleAtrybutowe(parametryPliku);
            // On cancellation the report and truncate are skipped; call() handles the rest.
            if (anulowano) return;
        }

        dodajKomunikat(bundle.getString(BUNDLE_ZAKONCZONO_PLIK) + parametryPliku.getNazwaPliku());
        String komunikat = MessageFormat.format(bundle.getString(BUNDLE_CZAS_WERYFIKACJI_PLIKU), parametryPliku.getNazwaPliku(),
                Long.toString(System.currentTimeMillis() - czasRozpoczecia),
                Integer.toString(ogolneParametryKontroli.getLiczbaObiektowPliku()));
        dodajKomunikatLog(komunikat);

        // A new result service is built for each file from the shared counters, group names, error
        // store, file path, template version and validation outcome.
        WynikKontroliService wynikKontroliService = new WynikKontroliService(
                licznikKontroli,
                mapowanieNazwGrupKontroli,
                bledyWeryfikacjiService,
                parametryPliku.sciezkaPlikuDoKontroliProperty().getValue(),
                wersjaSzablonuKontroli,
                poprawnaStruktura);
        // The report is generated before the truncate below, which empties the error store, so
        // each file's report holds only that file's errors.
        wygenerujRaporty(parametryPliku, wynikKontroliService);


        // Usunięcie wpisów z tabeli
        bledyWeryfikacjiService.truncate();

    }

    /**
     * Metoda służąca do obsługi przerwania procesu weryfikacji
     *
     * @param p Parametry kontroli dla pojedynczego pliku
     */
    private void obsluzPrzerwanieWeryfikacji(ParametryKontroliPliku p) throws BladSQLException {
        // The file is marked as cancelled before the summary is written, so the summary includes
        // it.
        WynikiKontroliHelper.anulowanoKontrolePliku(ogolneParametryKontroli, p.getNazwaPliku());
        wypiszWynikiWeryfikacji(bundle.getString(BUNDLE_PRZERWANO_PROCES_WERYFIKACJI), ogolneParametryKontroli);
        KomunikatyUtils.wyswietlPodsumowanieKontroli(ogolneParametryKontroli, bundle.getString(BUNDLE_PRZERWANO_PROCES_WERYFIKACJI));
        // Flushes the error store before closing it, and the summary reaches the log before
        // zamknij closes the log.
        bledyWeryfikacjiService.splucz();
        wyzerujLicznikPliku();

        bledyWeryfikacjiService.close();
        kontrolaLogService.zamknij();

    }

    /**
     * Metoda wywoływana po ukończeniu weryfikacji walidacjami
     */
    private void obsluzZakonczenieWeryfikacji() throws BladSQLException {
        // Same close-down order as on cancellation, but the summary goes to the user only after
        // the services are closed.
        wypiszWynikiWeryfikacji(bundle.getString(BUNDLE_ZAKONCZONO_PROCES_WERYFIKACJI), ogolneParametryKontroli);
        bledyWeryfikacjiService.splucz();
        wyzerujLicznikPliku();

        bledyWeryfikacjiService.close();
        kontrolaLogService.zamknij();

        KomunikatyUtils.wyswietlPodsumowanieKontroli(ogolneParametryKontroli, bundle.getString(BUNDLE_ZAKONCZONO_PROCES_WERYFIKACJI));
    }

    /**
     * Pomocnicza metoda służąca do logowania wyników weryfikacji
     *
     * @param tytul Tytuł logowania
     */
    private void wypiszWynikiWeryfikacji(String tytul, OgolneParametryKontroli parametryKontroli) {
        // Entries are sorted case-insensitively by key, one "key - value" per line. Only the FX
        // update is deferred, so the log gets the summary before the callers close it.
        String wyniki = parametryKontroli.getWynikiKontroli().entrySet().stream()
                .sorted((o1, o2) -> o1.getKey().compareToIgnoreCase(o2.getKey()))
                .map((p) -> p.getKey() + " - " + p.getValue())
                .collect(Collectors.joining("\n"));
        // The date is added here once because dodajKomunikatBezDaty adds none; for example,
        // entries b=1 and A=2 give the lines "A - 2" and "b - 1".
        dodajKomunikatBezDaty(DateUtils.pobierzAktualnaDataDoLogow() + " " + tytul + "\r\n\r\nWyniki weryfikacji: \n" + wyniki);
    }

    /**
     * Metoda służąca do inicjowania systemu plikowgo dla pliku z logiem procesu weryfikacji
     */
    private void inicjujLogPlikowy() throws IOException {

        // mkdirs also creates missing parent directories; its result is not checked, so a failure
        // shows up only when the log service uses the file.
        File katalogLogow = new File(Konfiguracja.getInstancja().pobierzString(Konfiguracja.PROPERTY_KATALOG_LOGOW));
        if (!katalogLogow.exists()) {
            katalogLogow.mkdirs();
        }
        // The name is "kontrola_" plus the current date in FORMAT_DATY plus ".log"; two runs whose
        // dates format to the same text use the same file name.
        String sciezkaPlikuWynikowego = katalogLogow.getAbsolutePath() + File.separator + "kontrola_"
                + DateUtils.formatujDate(new Date(), DateUtils.FORMAT_DATY) + ".log";

        // Replaces any PlikWynikowy given through setPlikWynikowy, so the log always uses the file
        // built here.
        plikWynikowy = new PlikWynikowy();
        plikWynikowy.setPlik(new File(sciezkaPlikuWynikowego));
        kontrolaLogService = new KontrolaLogService(plikWynikowy);

        inicjujLog();
    }

    /**
     * Metoda służąca do zapisania nagłówka logu
     */
    private void inicjujLog() {
        // The header holds the application version, the template path, the schema path, a
        // comma-separated list of the checked files and a separator line.
        kontrolaLogService.dodajWpisDoLogu(bundle.getString(BUNDLE_WERSJA_APLIKACJI) + Konfiguracja.getInstancja().pobierzString(Konfiguracja.PROPERTY_WERSJA));
        kontrolaLogService.dodajWpisDoLogu(bundle.getString(BUNDLE_SCIEZKA_SZABLONU_KONTROLI) + ogolneParametryKontroli.getSciezkaDoSzablonuKontroli());
        kontrolaLogService.dodajWpisDoLogu(bundle.getString(BUNDLE_SCIEZKA_SCHEMATU_APLIKACYJNEGO) + ogolneParametryKontroli.getSciezkaDoSchematuAplikacyjnego());
        kontrolaLogService.dodajWpisDoLogu(bundle.getString(BUNDLE_LISTA_KONTROLOWANYCH_PLIKOW) +
                ogolneParametryKontroli.getPlikiDoKontroli()
                        .stream()
                        .map(ParametryKontroliPliku::getSciezkaPlikuDoKontroli)
                        .collect(Collectors.joining(", ")));
        kontrolaLogService.dodajWpisDoLogu("---------------------------------------------------------------\r\n");
    }

    /**
     * Metoda służąca do zbudowania słownika z nazwami i id grup kontroli
     */
    private void budujMapowanieGrupIUstawLicznikKontroli() {
        // With attribute checks disabled, the counters and group names are not filled here, so
        // they stay empty unless they were set through the setter.
        if (!ogolneParametryKontroli.czyKontroleAtrybutoweProperty().get()) {
            return;
        }

        // Each executor adds a summary entry keyed by its id, and a later executor with the same
        // id replaces the earlier one. The group map keeps the first name seen for each group id.
        listaKontroli.forEach((kontrolaExecutor) -> {
            //Budowanie mapy sumującej wyniki wszystkich kontroli dla wszystkich plików
            OgolnePodsumowanieKontroli ogolnePodsumowanieKontroli = new OgolnePodsumowanieKontroli();
            ogolnePodsumowanieKontroli.setNazwaKontroli(kontrolaExecutor.getNazwaKontroli());
            ogolnePodsumowanieKontroli.setIdKontroli(kontrolaExecutor.getKontrolaId());
            ogolnePodsumowanieKontroli.setKomunikatKontroli(kontrolaExecutor.getKomunikat());
            ogolnePodsumowanieKontroli.setIdGrupyKontroli(kontrolaExecutor.getGrupaKontroliId());
            ogolnePodsumowanieKontroli.setKrytycznosc(kontrolaExecutor.getKrytycznosc());
            licznikKontroli.put(kontrolaExecutor.getKontrolaId(), ogolnePodsumowanieKontroli);

            //Budowanie mapy przechowującej nazwy grup kontroli
            if (!mapowanieNazwGrupKontroli.containsKey(kontrolaExecutor.getGrupaKontroliId()))
                mapowanieNazwGrupKontroli.put(kontrolaExecutor.getGrupaKontroliId(), kontrolaExecutor.getGrupaKontroli());
        });
    }

    /**
     * Metoda służąca do zerowania liczników kontroli atrybutowej dla pliku
     */
    private void zerujLicznikiKontroli() {
        // Only the counts are zeroed; names, ids and severity stay, so the same entries are reused
        // for each file while the counts cover one file only.
        licznikKontroli.entrySet().forEach((entry) -> {
            entry.getValue().setObiektowBlednych(0);
            entry.getValue().setObiektowOgolem(0);
            entry.getValue().setObiektowPominietych(0);
        });
    }

    /**
     * Metoda służąca do zerowanie liczników przetworzonych plików
     */
    private void wyzerujLicznikPliku() {
        // Resets only the field; the number already shown on screen is not changed here.
        numerKontrolowanegoPliku = 0;
    }

    /**
     * An InterruptedException from report generation is recorded in the exception store and
     * swallowed, so the file still gets truncated and the loop goes on; the timing entry is
     * written only on success.
     */
    private void wygenerujRaporty(ParametryKontroliPliku parametryPliku, WynikKontroliService wynikKontroliService) {

        try {
            long czasStartuRaportu = System.currentTimeMillis();
            dodajKomunikat(bundle.getString(BUNDLE_ROZPOCZETO_GENEROWANIE_RAPORTU_DLA_PLIKU) + parametryPliku.getNazwaPliku());
            generujRaport(wynikKontroliService);
            dodajKomunikat(bundle.getString(BUNDLE_ZAKONCZONO_GENEROWANIE_RAPORTU_DLA_PLIKU) + parametryPliku.getNazwaPliku());
            long czas = System.currentTimeMillis() - czasStartuRaportu;
            dodajKomunikatLog(MessageFormat.format(bundle.getString(BUNDLE_CZAS_GENEROWANIA_RAPORTU_DLA_PLIKU), parametryPliku.getNazwaPliku(), Long.toString(czas)));
        } catch (InterruptedException ex) {
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(ex);
        }

    }

    /**
     * Wykonuje kontrole atrybutowe pliku
     *
     * @return true, jeżeli kontrole zostały przerwane
     */
    private boolean uruchomKontroleAtrybutowe(ParametryKontroliPliku parametryPliku) {

        // Returns true only when wykonajKontroleAtrybutowe throws
        // PrzerwanieKontroliAtrybutowejException, which it does when the task is cancelled.
        try {
            long rozpoczecieKontroli = System.currentTimeMillis();
            dodajKomunikatLog(bundle.getString(BUNDLE_ROZPOCZETO_KONTROLE_ATRYBUTOWE) + parametryPliku.getNazwaPliku());

            wykonajKontroleAtrybutowe(parametryPliku);

            dodajKomunikatLog(bundle.getString(BUNDLE_ZAKONCZONO_KONTROLE_ATRYBUTOWE) + parametryPliku.getNazwaPliku());
            dodajKomunikatLog(MessageFormat.format(bundle.getString(BUNDLE_CZAS_WYKONYWANIA_KONTROLI_ATRYBUTOWYCH),
                    Long.toString(System.currentTimeMillis() - rozpoczecieKontroli), Integer.toString(ogolneParametryKontroli.getLiczbaObiektowPliku())));
        } catch (PrzerwanieKontroliAtrybutowejException e) {
            // The file is marked as cancelled and the end and timing messages are skipped.
            WynikiKontroliHelper.anulowanoKontrolePliku(ogolneParametryKontroli, parametryPliku.getNazwaPliku());
            return true;
        }
        return false;
    }

    /**
     * Warns only when attribute checks were requested, since otherwise nothing was skipped for
     * this file.
     */
    private void obsluzNegatywnaWalidacje(ParametryKontroliPliku parametryPliku, boolean poprawnaStruktura) {
        if (!poprawnaStruktura && ogolneParametryKontroli.czyKontroleAtrybutoweProperty().get()) {
            dodajKomunikat(MessageFormat.format(bundle.getString(BUNDLE_NEGATYWNY_WYNIK_WALIDACJI), parametryPliku.getNazwaPliku()));
        }
    }

    /**
     * The time here covers validation alone; like every one-argument dodajKomunikatLog call, it is
     * written only in debug mode.
     */
    private void wypiszStatystykiWalidacjiDEBUG(long czasRozpoczecia, String nazwaPliku) {
        long czas = System.currentTimeMillis() - czasRozpoczecia;
        String komunikat = bundle.getString(BUNDLE_CZAS_WALIDACJI_PLIKU);
        komunikat = MessageFormat.format(komunikat, nazwaPliku, Long.toString(czas),
                Integer.toString(ogolneParametryKontroli.getLiczbaObiektowPliku()));
        dodajKomunikatLog(komunikat);
    }

    /**
     * Runs once at the start of each file's verification.
     */
    private void ustawDaneKontroli(ParametryKontroliPliku parametryPliku) {

        dodajKomunikat(bundle.getString(BUNDLE_ROZPOCZETO_WERYFIKACJE_PLIKU) + parametryPliku.getNazwaPliku());
        //Aktualizacja liczby kontrolowanych plików
        aktualizujNumerKontrolowanegoPliku();
        //Zerowanie liczników
        zerujLicznikiKontroli();

    }

    /**
     * The number is raised on the worker thread, but the lambda reads the field only when it runs
     * on the FX thread, not when it is scheduled.
     */
    private void aktualizujNumerKontrolowanegoPliku() {
        numerKontrolowanegoPliku++;
        Platform.runLater(() -> ogolneParametryKontroli.liczbaSkontrolowanychPlikowProperty().setValue(numerKontrolowanegoPliku));
    }

    /**
     * A new validation service is made for each file and given this task; exceptions about the
     * schema files pass straight up to call().
     */
    private boolean wykonajWalidacjePliku(ParametryKontroliPliku parametryPliku) throws BrakZaleznegoPlikuXSD, BladWalidatoraXsd, BrakPlikuXsdException {

        dodajKomunikatLog(bundle.getString(BUNDLE_ROZPOCZETO_WALIDACJE_PLIKU) + parametryPliku.getNazwaPliku());
        WalidacjaService walidacjaService = new WalidacjaService();
        walidacjaService.setKontrolaTask(this);
        boolean wynik = walidacjaService.wykonajWalidacje(ogolneParametryKontroli, parametryPliku);
        dodajKomunikatLog(bundle.getString(BUNDLE_ZAKONCZONO_WALIDACJE_PLIKU) + parametryPliku.getNazwaPliku());
        return wynik;
    }

    /**
     * Cancellation is checked only after the service returns, and it is then turned into the
     * exception that uruchomKontroleAtrybutowe catches.
     */
    private void wykonajKontroleAtrybutowe(ParametryKontroliPliku parametryPliku) throws PrzerwanieKontroliAtrybutowejException {

        KontroleAtrybutoweService kontroleAtrybutoweService = new KontroleAtrybutoweService();
        kontroleAtrybutoweService.setKontrolaTask(this);
        kontroleAtrybutoweService.wykonajKontrole(parametryPliku, listaKontroli);

        if (this.isCancelled()) {
            dodajKomunikatLog(bundle.getString(BUNDLE_ANULOWANO_KONTROLE));
            throw new PrzerwanieKontroliAtrybutowejException();
        }
    }


    /**
     * Only the last path element of the report name is stored; for example, "/out/raport.xml" is
     * stored as "raport.xml".
     */
    private void generujRaport(WynikKontroliService wynikKontroliService) throws InterruptedException {
        RaportService raportService = new RaportService(ogolneParametryKontroli, wynikKontroliService, bledyWeryfikacjiService);
        Wynik wynik = raportService.generuj();
        WynikiKontroliHelper.dodajWynikKontroliPliku(ogolneParametryKontroli, Paths.get(wynik.getNazwaPliku()).getFileName().toString(), wynik.getWynikOgolnyKontroli());
    }

    public void setOgolneParametryKontroli(OgolneParametryKontroli ogolneParametryKontroli) {
        this.ogolneParametryKontroli = ogolneParametryKontroli;
    }

    /**
     * The shown count is updated on the FX thread, and progress uses the file's object count as
     * its maximum; for example, 250 of 1000 gives 0.25.
     */
    public void aktualizujLiczbeObiektow(int liczbaObiektow) {
        Platform.runLater(() -> ogolneParametryKontroli.liczbaSkontrolowanychObiektowProperty().setValue(liczbaObiektow));
        updateProgress(liczbaObiektow, ogolneParametryKontroli.getLiczbaObiektowPliku());
    }

    /**
     * Unlike the other property updates here, this one is set directly on the calling thread
     * rather than through Platform.runLater.
     */
    public void ustawLiczbeObiektowWPliku(Integer liczbaObiektow) {
        ogolneParametryKontroli.liczbaObiektowPlikuProperty().setValue(liczbaObiektow);
    }

    /**
     * Written only in debug mode, with a date prefix, and never shown to the user.
     */
    public void dodajKomunikatLog(String komunikat) {
        if (Konfiguracja.getInstancja().czyDebug()) {
            dodajKomunikatLog(DateUtils.pobierzAktualnaDataDoLogow() + " " + komunikat, false);
        }
    }

    /**
     * Writes to the log whatever the debug setting is.
     */
    public void dodajKomunikatLogBezDaty(String komunikat) {
        dodajKomunikatLog(komunikat, false);
    }

    /**
     * Always writes to the log. When the text is also shown, dodajKomunikat adds a date that the
     * log entry does not have.
     */
    public void dodajKomunikatLog(String komunikat, boolean wyswietlUzytkownikowi) {
        kontrolaLogService.dodajWpisDoLogu(komunikat);
        if (wyswietlUzytkownikowi) {
            dodajKomunikat(komunikat);
        }
    }

    /**
     * Adds the current date in front of the text, then passes it on.
     */
    public void dodajKomunikat(String komunikat) {
        String aktualnaData = DateUtils.pobierzAktualnaDataDoLogow();
        komunikat = aktualnaData + " " + komunikat;
        dodajKomunikatBezDaty(komunikat);
    }

    /**
     * Appends the text to the task message on a new line; for example, "A" plus "B" gives "A\nB".
     * getMessage is read on the FX thread, so the read and append are moved there when called from
     * the worker.
     */
    public void dodajKomunikatBezDaty(String komunikat) {

        if (Platform.isFxApplicationThread()) {
            String message = this.getMessage();
            if (!Strings.isNullOrEmpty(message)) {
                message += "\n";
            }
            this.updateMessage(message + komunikat);

            if (Konfiguracja.getInstancja().czyDebug()) {
                dodajKomunikatLogBezDaty(komunikat);
            }

        } else {
            // In debug mode the log write below happens at once, so it can come before this screen
            // update runs.
            Platform.runLater(() -> {
                String wiadomosc = this.getMessage();
                if (!Strings.isNullOrEmpty(wiadomosc)) {
                    wiadomosc += "\n";
                }
                this.updateMessage(wiadomosc + komunikat);

            });

            if (Konfiguracja.getInstancja().czyDebug()) {
                dodajKomunikatLogBezDaty(komunikat);
            }
        }
    }

    public void setPlikWynikowy(PlikWynikowy plikWynikowy) {
        this.plikWynikowy = plikWynikowy;
    }

    public List<KontrolaExecutor> getListaKontroli() {
        return listaKontroli;
    }

    /**
     * Must be set before the run: it is read when the counters are built, and it is passed to the
     * attribute check service for each file.
     */
    public void setListaKontroli(List<KontrolaExecutor> listaKontroli) {
        this.listaKontroli = listaKontroli;
    }

    public Map<String, OgolnePodsumowanieKontroli> getLicznikKontroli() {
        return licznikKontroli;
    }

    /**
     * ustawPrzedWeryfikacja fills this map in place, and the getter returns that same map.
     */
    public void setLicznikKontroli(Map<String, OgolnePodsumowanieKontroli> licznikKontroli) {
        this.licznikKontroli = licznikKontroli;
    }

    public BledyWeryfikacjiService getBledyWeryfikacjiService() {
        return bledyWeryfikacjiService;
    }

    /**
     * Replaced by a new instance at the start of call().
     */
    public void setBledyWeryfikacjiService(BledyWeryfikacjiService bledyWeryfikacjiService) {
        this.bledyWeryfikacjiService = bledyWeryfikacjiService;
    }

    public String getWersjaSzablonuKontroli() {
        return wersjaSzablonuKontroli;
    }

    /**
     * Passed into each file's WynikKontroliService, and it stays null if never set.
     */
    public void setWersjaSzablonuKontroli(String wersjaSzablonuKontroli) {
        this.wersjaSzablonuKontroli = wersjaSzablonuKontroli;
    }
}
