/*
 * Base for window controllers that let the user choose a control template, an application schema,
 * GML files to check or a report folder through WskazLokalizacjeService. Each choice is written
 * into the shared parameters from aplikacja.getParametryKontroli() and saved in user preferences
 * under the RodzajPlikuEnum key, so the next dialog can start from it. ustawAplikacje and setOkno
 * must be called before any selection method, because those methods read aplikacja and pass okno
 * to the dialogs. Subclasses supply inicjujKontroler.
 */
package pl.gov.dorvelix.gesut.dak.kontrolery;

import java.nio.file.Paths;
import java.util.List;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javafx.stage.Window;

import pl.gov.dorvelix.gesut.dak.Aplikacja;
import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.service.pliki.WskazLokalizacjeService;
import pl.gov.dorvelix.gesut.dak.biz.utils.KomunikatyUtils;
import pl.gov.dorvelix.gesut.dak.enumy.RodzajPlikuEnum;
import pl.gov.dorvelix.gesut.dak.model.kontrole.ParametryKontroliPliku;

public abstract class BazowyController {

    /**
     * Bundle keys for the title and text of the alert shown when too many files are chosen.
     */
    private static final String BUNDLE_NIEPOPRAWNE_DANE_WEJSCIOWE = "kontrole.bledy.niepoprawneDaneWejsciowe";

    private static final String BUNDLE_PRZEKROCZONO_LIMIT_PLIKOW = "kontrole.bledy.przekroczonoLimitPlikow";

    protected Aplikacja aplikacja;

    protected Window okno;

    /**
     * Filled from Konfiguracja when the controller is created, before ustawAplikacje runs.
     */
    protected ResourceBundle bundle = Konfiguracja.getBundle();

    /**
     * ustawia aplikacje do komunikacji z kontrolerem
     * 
     * @param aplikacja
     *            obiekt aplikacja
     */
    public void ustawAplikacje(final Aplikacja aplikacja) {
        this.aplikacja = aplikacja;
    }

    /**
     * ustawia okno, ktorego dotyczy controller
     * 
     * @param okno
     *            okno
     */
    public void setOkno(final Window okno) {
        this.okno = okno;
    }

    /**
     * fasada do inicjowania kontrolera w klasie
     */
    public abstract void inicjujKontroler();

    /**
     * Wyswietla okno wyboru plikow do kontroli
     */
    public void wyswietlWyborPlikowDoKontroli() {
        // The file dialog opens in the last folder the user picked files from.
        wybierzPlikiDoKontroli(aplikacja.getParametryKontroli().sciezkaDoOstatniegoFolderuPlikowDoKontroliProperty()
                .getValue());
    }

    /**
     * Wyswietla okno wyboru szablonu kontroli
     */
    public void wyswietlWyborSzablonuKontroli() {
        wybierzPlik(RodzajPlikuEnum.SZABLON_KONTROLI,
                aplikacja.getParametryKontroli().sciezkaDoSzablonuKontroliProperty().getValue());
    }

    /**
     * Wyswietla okno wyboru schematu aplikacyjnego
     */
    public void wyswietlWyborSchematuAplikacyjnego() {
        wybierzPlik(RodzajPlikuEnum.SCHEMAT_APLIKACYJNY,
                aplikacja.getParametryKontroli().sciezkaDoSchematuAplikacyjnegoProperty().getValue());
    }

    /**
     * Tworzy obiekt parametrow kontroli pliku
     *
     * @param sciezka
     *            sciezka do pliku
     * @return parametry kontroli pliku
     */
    private ParametryKontroliPliku stworzPlikDoKontroli(final String sciezka) {
        final ParametryKontroliPliku parametryPliku = new ParametryKontroliPliku();
        parametryPliku.sciezkaPlikuDoKontroliProperty().setValue(sciezka);

        return parametryPliku;
    }

    /**
     * Wybiera pliki do kontroli
     *
     * @param sciezkaPoczatkowa
     *            sciezka wyjsciowa
     */
    private void wybierzPlikiDoKontroli(final String sciezkaPoczatkowa) {
        final List<String> sciezki = WskazLokalizacjeService.pobierzSciezkiPlikowGml(this.okno, sciezkaPoczatkowa);
        // More than 15 paths rejects the whole choice. For example, 16 chosen files leave the list
        // empty, while 15 are all kept.
        if (sciezki != null && sciezki.size() > 15) {
            // The folder of the first path is remembered even when the choice is rejected, so the
            // next dialog still opens there.
            zapiszWPreferencjach(RodzajPlikuEnum.FOLDER_PLIOW_DO_KONTROLI, Paths.get(sciezki.get(0)).getParent()
                    .toString());
            // Clearing first makes zwrocKomunikatPlikowDoKontroli return null, so the message
            // shows no file names.
            aplikacja.getParametryKontroli().getPlikiDoKontroli().clear();
            aplikacja.getParametryKontroli().komunikatPlikuDoKontroliProperty().set(zwrocKomunikatPlikowDoKontroli());

            KomunikatyUtils.budujIWyswietlAlertBleduWalidacji(bundle.getString(BUNDLE_NIEPOPRAWNE_DANE_WEJSCIOWE),
                    bundle.getString(BUNDLE_PRZEKROCZONO_LIMIT_PLIKOW));
        } else if (sciezki != null) {
            // A new choice replaces the earlier list instead of adding to it.
            aplikacja.getParametryKontroli().getPlikiDoKontroli().clear();
            // Each path gets its own ParametryKontroliPliku object that holds only its path.
            sciezki.forEach(s -> aplikacja.getParametryKontroli().getPlikiDoKontroli().add(stworzPlikDoKontroli(s)));
            aplikacja.getParametryKontroli().komunikatPlikuDoKontroliProperty().set(zwrocKomunikatPlikowDoKontroli());
            // Saving under FOLDER_PLIOW_DO_KONTROLI also updates the last-folder property that
            // wyswietlWyborPlikowDoKontroli reads.
            zapiszWPreferencjach(RodzajPlikuEnum.FOLDER_PLIOW_DO_KONTROLI, Paths.get(sciezki.get(0)).getParent()
                    .toString());
        }
    }

    /**
     * Umozliwia wybranie pliku
     *
     * @param rodzajpliku
     *            rodzaj pliku
     * @param sciezkaPoczatkowa
     *            sciezka poczatkowa
     */
    protected void wybierzPlik(final RodzajPlikuEnum rodzajpliku, final String sciezkaPoczatkowa) {
        final String sciezka = WskazLokalizacjeService.pobierzSciezkePliku(this.okno, rodzajpliku, sciezkaPoczatkowa);

        // With a null path nothing changes, neither the parameters nor the preferences.
        if (sciezka != null) {
            switch (rodzajpliku) {
                case SZABLON_KONTROLI:
                    aplikacja.getParametryKontroli().sciezkaDoSzablonuKontroliProperty().setValue(sciezka);
                    zapiszWPreferencjach(RodzajPlikuEnum.SZABLON_KONTROLI, sciezka);
                    break;

                case SCHEMAT_APLIKACYJNY:
                    aplikacja.getParametryKontroli().sciezkaDoSchematuAplikacyjnegoProperty().setValue(sciezka);
                    zapiszWPreferencjach(RodzajPlikuEnum.SCHEMAT_APLIKACYJNY, sciezka);
                    break;
                // Only the template and schema kinds are handled here. Any other kind is accepted
                // by the dialog but nothing is stored.
                default:
                    break;
            }
        }
    }

    /**
     * Zapisuje wybrane pliki i foldery do preferencji
     *
     * @param rodzajPliku
     *            rodzaj pliku
     * @param sciezka
     *            koncowa sciezka
     */
    private void zapiszWPreferencjach(final RodzajPlikuEnum rodzajPliku, final String sciezka) {
        // Preferences are kept per user in the node for the package of Aplikacja. The key is the
        // enum text, so a new choice overwrites the old one.
        final Preferences preferencje = Preferences.userNodeForPackage(Aplikacja.class);
        preferencje.put(rodzajPliku.getWartosc(), sciezka);

        // Only the folder of files to check is copied back into the parameters here. The other
        // kinds are set by their callers.
        if (rodzajPliku == RodzajPlikuEnum.FOLDER_PLIOW_DO_KONTROLI) {
            aplikacja.getParametryKontroli().sciezkaDoOstatniegoFolderuPlikowDoKontroliProperty().set(sciezka);
        }
    }

    /**
     * Umozliwia wybranie folderu
     *
     * @param rodzajpliku
     *            rodzaj pliku
     * @param sciezkaPoczatkowa
     *            sciezka wstepna
     */
    protected void pobierzSciezkeFolderu(final RodzajPlikuEnum rodzajpliku, final String sciezkaPoczatkowa) {
        // rodzajpliku only shapes the dialog. The result is always stored as the report folder.
        final String sciezka = WskazLokalizacjeService
                .pobierzSciezkeFolderu(this.okno, rodzajpliku, sciezkaPoczatkowa);
        if (sciezka != null) {
            // Sets both the last and the currently chosen report folder to the same path.
            aplikacja.getParametryKontroli().sciezkaDoOstatniegoFolderuRaportowProperty().setValue(sciezka);
            aplikacja.getParametryKontroli().sciezkaWybranegoFolderuRaportowProperty().setValue(sciezka);
            zapiszWPreferencjach(RodzajPlikuEnum.FOLDER_DO_RAPORTU, sciezka);
        }
    }

    /**
     * Zwraca komunikat po wybraniu plikow gml do kontroli - posortowana liste
     * wybranych plikow.
     *
     * @return komunikat z lista wybranych plikow lub null, gdy nie wybrano
     *         zadnego pliku
     */
    private String zwrocKomunikatPlikowDoKontroli() {
        // The text is the sorted list of chosen files, or null when the list is empty.
        return !aplikacja.getParametryKontroli().getPlikiDoKontroli().isEmpty() ? KomunikatyUtils.zwrocPosortowanaListePlikow(aplikacja
                .getParametryKontroli().getPlikiDoKontroli()) : null;
    }
}
