/*
 * Builds the report result for one checked file by combining schema-validation error counts with
 * per-check summaries into group results, counters and an overall verdict. The public
 * pobierzWynikiKontroli builds it lazily and only once. It flushes the error service, then records
 * the validation outcome, then the attribute check groups, then the overall verdict. The steps
 * share the statusWalidacji and statusKontroli flags and one ZestawienieLiczboweKontroli, so the
 * order of steps decides the result.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.kontrole;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.biz.utils.DateUtils;
import pl.gov.dorvelix.gesut.dak.dao.wyjatki.BladSQLException;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolnePodsumowanieKontroli;
import pl.gov.dorvelix.gesut.dak.model.raporty.GrupaKontroliAtrybutowych;
import pl.gov.dorvelix.gesut.dak.model.raporty.KontrolaAtrybutowa;
import pl.gov.dorvelix.gesut.dak.model.raporty.KontroleAtrybutowe;
import pl.gov.dorvelix.gesut.dak.model.raporty.Podsumowanie;
import pl.gov.dorvelix.gesut.dak.model.raporty.WalidacjaZeSchematem;
import pl.gov.dorvelix.gesut.dak.model.raporty.Wynik;
import pl.gov.dorvelix.gesut.dak.model.raporty.ZestawienieLiczboweKontroli;

public class WynikKontroliService {

    private static final Logger log = Logger.getLogger(WynikKontroliService.class);

    /**
     * The WYNIK_ values are set on individual checks, on validation and as the overall verdict,
     * while the WYNIK_KONTROLI_ values go only into the report summary (Podsumowanie).
     */
    public static final String WYNIK_NEGATYWNY = "Negatywny";
    public static final String WYNIK_POZYTYWNY = "Pozytywny";
    public static final String WYNIK_WYMAGA_INTERPRETACJI_ADMINISTRATORA = "Wymaga interpretacji administratora Systemu Zarządzania K-GESUT";

    public static final String STATUS_KONTROLI_NIE_PRZEPROWADZONO = "Nie przeprowadzono kontroli";
    public static final String STATUS_KONTROLI_PRZEPROWADZONO = "Przeprowadzono kontrolę";
    public static final String STATUS_KONTROLI_NIE_WYKONANO = "Nie wykonano";
    public static final String WYNIK_KONTROLI_POZYTYWNY = "Wynik pozytywny";
    public static final String WYNIK_KONTROLI_NEGATYWNY = "Wynik negatywny";
    public static final String WYNIK_KONTROLI_BLAD_KRYTYCZNY = "Błąd krytyczny";
    public static final String WYNIK_KONTROLI_WYMAGA_INTERPRETACJI = "Wynik wymaga interpretacji";
    public static final String WYNIK_KONTROLI_WYMAGA_INTERPRETACJI_ADMINISTRATORA = "Wynik wymaga interpretacji administratora Systemu Zarządzania K-GESUT";

    /**
     * Each entry carries its group id, which is matched against the keys of
     * mapowanieNazwGrupKontroli. An empty map means the attribute checks are reported as not
     * performed.
     */
    private Map<String, OgolnePodsumowanieKontroli> podsumowanie;
    /**
     * Keys are group ids and values are the group names written to the report. The map's iteration
     * order decides the group order in the report.
     */
    private Map<String, String> mapowanieNazwGrupKontroli;
    private BledyWeryfikacjiService bledyWeryfikacjiService;
    private String kontrolowanyPlik;
    private String wersjaSzablonuKontroli;
    /**
     * One set of counters is shared by every group and check. Each check adds to it, so building a
     * second time on the same instance would add to the existing counts.
     */
    private ZestawienieLiczboweKontroli zestawienieLiczboweKontroli = new ZestawienieLiczboweKontroli();
    /**
     * When false, validation is negative even with no recorded validation errors.
     */
    private boolean poprawnaStruktura = false;

    public WynikKontroliService(Map<String, OgolnePodsumowanieKontroli> podsumowanie, Map<String, String> mapowanieNazwGrupKontroli, BledyWeryfikacjiService bledyWeryfikacjiService, String kontrolowanyPlik, String wersjaSzablonuKontroli, boolean poprawnaStruktura) {
        this.podsumowanie = podsumowanie;
        this.mapowanieNazwGrupKontroli = mapowanieNazwGrupKontroli;
        this.bledyWeryfikacjiService = bledyWeryfikacjiService;
        this.kontrolowanyPlik = kontrolowanyPlik;
        this.wersjaSzablonuKontroli = wersjaSzablonuKontroli;
        this.poprawnaStruktura = poprawnaStruktura;
    }

    /**
     * Stays null until the first pobierzWynikiKontroli call, then holds the cached result.
     */
    private Wynik wynik;

    /**
     * Both flags start true. statusWalidacji is overwritten during validation, and statusKontroli
     * is only ever cleared, by a negative or critical check.
     */
    private boolean statusWalidacji = true;
    private boolean statusKontroli = true;

    private void budujObiektWynikowy() {

        wynik = new Wynik();

        Podsumowanie podsumowanieRaportu = new Podsumowanie();
        podsumowanieRaportu.setZestawienieLiczboweKontroli(zestawienieLiczboweKontroli);

        wynik.setPodsumowanie(podsumowanieRaportu);

        wynik.setWersjaAplikacji(Konfiguracja.getInstancja().getWersja());
        wynik.setNazwaPliku(this.kontrolowanyPlik);
        wynik.setNazwaPlikuBezSciezki(new File(this.kontrolowanyPlik).getName());
        wynik.setDataWygenerowaniaRaportu(DateUtils.formatujDate(new Date(), DateUtils.FORMAT_DATY_RAPORTU));
        wynik.setWersjaSzablonuWeryfikacji(wersjaSzablonuKontroli);

        // Validation must run first because okreslWynikKontroliDlaPliku reads statusWalidacji to
        // decide whether the attribute checks count at all.
        okreslWynikWalidacjiDlaPliku(this.kontrolowanyPlik, wynik, podsumowanieRaportu);

        okreslWynikKontroliDlaPliku(this.kontrolowanyPlik, wynik, podsumowanieRaportu);

        // Example: validation passes, no check is negative or critical, and 2 checks need
        // interpretation, so the verdict is the administrator-interpretation text. With 0 such
        // checks it is positive.
        if (statusKontroli && statusWalidacji) {
            if (statusKontroli && zestawienieLiczboweKontroli.getWymagaInterpretacji() > 0) {
                //część kontroli wymaga interpretacji, ale walidacja i pozostałe kontrole są poprawne
                wynik.setWynikOgolnyKontroli(WYNIK_WYMAGA_INTERPRETACJI_ADMINISTRATORA);
            } else {
                //wszystko ok
                wynik.setWynikOgolnyKontroli(WYNIK_POZYTYWNY);
            }
        } else {
            //coś poszło nie tak ...
            wynik.setWynikOgolnyKontroli(WYNIK_NEGATYWNY);
        }
    }

    private void okreslWynikiKontroli() {
        try {
            // Pending errors are flushed before any counts are queried. An SQL failure is recorded
            // with the exception service, and the result is still built.
            bledyWeryfikacjiService.splucz();
        } catch (BladSQLException e) {
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
        }
        budujObiektWynikowy();
    }

    private void okreslWynikKontroliDlaGrupy(String idGrupy, GrupaKontroliAtrybutowych grupaKontroliAtrybutowych) {
        // For each group, the whole summary map is scanned and only entries with this group id are
        // used.
        podsumowanie.entrySet().stream().filter(e -> e.getValue().getIdGrupyKontroli().equals(idGrupy)).forEach(entry -> {
            OgolnePodsumowanieKontroli opk = entry.getValue();
            KontrolaAtrybutowa kontrolaAtrybutowa = new KontrolaAtrybutowa();
            grupaKontroliAtrybutowych.getKontrolaAtrybutowa().add(kontrolaAtrybutowa);
            kontrolaAtrybutowa.setNazwa(opk.getNazwaKontroli());
            kontrolaAtrybutowa.setId(opk.getIdKontroli());
            int liczbaBledow = bledyWeryfikacjiService.pobierzLiczbeBledowKontroli(kontrolowanyPlik, opk.getIdKontroli());
            kontrolaAtrybutowa.setLiczbaBledow(liczbaBledow);
            // The displayed count is capped at 10 while the full count is kept. For example, 37
            // errors give liczbaBledow 37 and a displayed 10.
            if (liczbaBledow > 10) {
                kontrolaAtrybutowa.setWyswietlanaLiczbaBledow(10);
            } else {
                kontrolaAtrybutowa.setWyswietlanaLiczbaBledow(liczbaBledow);
            }
            // Attribute names are fetched only for checks with at least one erroneous object.
            if (opk.getObiektowBlednych() > 0) {
                //pobranie nazw atrybutów kontroli
                ustawNazwyAtrybutow(kontrolaAtrybutowa);
            }
            // If any objects were checked, the check counts as performed. It is positive only with
            // no erroneous objects, needs interpretation when it passed but has erroneous objects,
            // and is otherwise negative, which fails the whole file.
            if (opk.getObiektowOgolem() > 0) {
                kontrolaAtrybutowa.setStatusKontroli(STATUS_KONTROLI_PRZEPROWADZONO);
                zestawienieLiczboweKontroli.setWykonano(zestawienieLiczboweKontroli.getWykonano() + 1);
                if (opk.czyPozytywna() && opk.getObiektowBlednych() == 0) {
                    kontrolaAtrybutowa.setWynikKontroli(WYNIK_POZYTYWNY);
                    zestawienieLiczboweKontroli.setPozytywne(zestawienieLiczboweKontroli.getPozytywne() + 1);
                } else if (opk.czyPozytywna() && opk.getObiektowBlednych() > 0) {
                    kontrolaAtrybutowa.setWynikKontroli(WYNIK_WYMAGA_INTERPRETACJI_ADMINISTRATORA);
                    kontrolaAtrybutowa.setKomunikat(opk.getKomunikatKontroli());
                    zestawienieLiczboweKontroli.setWymagaInterpretacji(zestawienieLiczboweKontroli.getWymagaInterpretacji() + 1);
                } else {
                    kontrolaAtrybutowa.setWynikKontroli(WYNIK_NEGATYWNY);
                    zestawienieLiczboweKontroli.setNegatywne(zestawienieLiczboweKontroli.getNegatywne() + 1);
                    kontrolaAtrybutowa.setKomunikat(opk.getKomunikatKontroli());
                    statusKontroli = false;
                }
            } else if (opk.getObiektowZBledemKrytycznym() > 0) {
                kontrolaAtrybutowa.setStatusKontroli(STATUS_KONTROLI_NIE_PRZEPROWADZONO);
                kontrolaAtrybutowa.setWynikKontroli(WYNIK_KONTROLI_BLAD_KRYTYCZNY);
                zestawienieLiczboweKontroli.setBladKrytyczny(zestawienieLiczboweKontroli.getBladKrytyczny() + 1);
                statusKontroli = false;
            } else {
                // With neither checked objects nor critical errors, no counter changes and no
                // result is set.
                kontrolaAtrybutowa.setStatusKontroli(STATUS_KONTROLI_NIE_PRZEPROWADZONO);
            }
        });
    }

    private void budujGrupyKontroli(String plik, KontroleAtrybutowe kontroleAtrybutowe) {

        // A group is added for every mapping entry, even if no summary entry matches it, which
        // leaves the group empty.
        mapowanieNazwGrupKontroli.entrySet().forEach(entry -> {
            GrupaKontroliAtrybutowych grupaKontroliAtrybutowych = new GrupaKontroliAtrybutowych();
            grupaKontroliAtrybutowych.setNazwa(entry.getValue());
            kontroleAtrybutowe.getGrupaKontroliAtrybutowych().add(grupaKontroliAtrybutowych);
            okreslWynikKontroliDlaGrupy(entry.getKey(), grupaKontroliAtrybutowych);
        });

    }

    private void okreslWynikKontroliDlaPliku(String plik, Wynik wynik, Podsumowanie podsumowanieRaportu) {

        // Starts as not done and is replaced below only when the attribute checks go ahead.
        podsumowanieRaportu.setKontroleAtrybutowe(STATUS_KONTROLI_NIE_WYKONANO);

        KontroleAtrybutowe kontroleAtrybutowe = new KontroleAtrybutowe();
        wynik.setKontroleAtrybutowe(kontroleAtrybutowe);

        //jeśli walidacja negatywna lub podsumowanie puste, to nie przeprowadzono kontroli atrybutowych
        if (!this.statusWalidacji || podsumowanie.size() == 0) {
            // An empty KontroleAtrybutowe is still attached so the report always has the element,
            // but its result is left unset.
            kontroleAtrybutowe.setStatusKontroli(STATUS_KONTROLI_NIE_PRZEPROWADZONO);
            //nie ma sensu budować grup kontroli
            return;
        }
        //jeśli jest podsumowanie kontroli, to znaczy, że przeprowadzono kontrole
        kontroleAtrybutowe.setStatusKontroli(STATUS_KONTROLI_PRZEPROWADZONO);

        //budowanie drzewa obiektowego grup kontroli
        budujGrupyKontroli(plik, kontroleAtrybutowe);

        // The sum counts performed plus critical checks. For example, 5 performed and 2 critical
        // give 7, while checks that were never performed are left out.
        zestawienieLiczboweKontroli.setSuma(zestawienieLiczboweKontroli.getWykonano() + zestawienieLiczboweKontroli.getBladKrytyczny());

        // Needing interpretation wins only when no check was negative or critical.
        if (statusKontroli && zestawienieLiczboweKontroli.getWymagaInterpretacji() > 0) {
            kontroleAtrybutowe.setWynikKontroli(WYNIK_WYMAGA_INTERPRETACJI_ADMINISTRATORA);
            podsumowanieRaportu.setKontroleAtrybutowe(WYNIK_KONTROLI_WYMAGA_INTERPRETACJI_ADMINISTRATORA);
        } else if (statusKontroli) {
            kontroleAtrybutowe.setWynikKontroli(WYNIK_POZYTYWNY);
            podsumowanieRaportu.setKontroleAtrybutowe(WYNIK_KONTROLI_POZYTYWNY);
        } else {
            kontroleAtrybutowe.setWynikKontroli(WYNIK_NEGATYWNY);
            podsumowanieRaportu.setKontroleAtrybutowe(WYNIK_KONTROLI_NEGATYWNY);
        }

    }

    private void okreslWynikWalidacjiDlaPliku(String plik, Wynik wynik, Podsumowanie podsumowanieRaportu) {
        WalidacjaZeSchematem walidacjaZeSchematem = new WalidacjaZeSchematem();
        // Validation is always reported as performed, and only its result varies.
        walidacjaZeSchematem.setStatusKontroli(STATUS_KONTROLI_PRZEPROWADZONO);

        wynik.setWalidacjaZeSchematem(walidacjaZeSchematem);
        // jeśli struktura pliku jest poprawna i nie ma błędów to ok
        statusWalidacji = !bledyWeryfikacjiService.czySaBledyWalidacji(plik) && poprawnaStruktura;

        // The count may be null, and then the displayed count is left unset.
        Long liczbaBledowWalidacji = bledyWeryfikacjiService.pobierzLiczbeBledowWalidacji(plik);
        walidacjaZeSchematem.setLiczbaBledowWalidacji(liczbaBledowWalidacji);

        // The displayed count is capped at 100. For example, 250 errors give 250 total and 100
        // displayed, and 40 errors give 40 of each.
        if (liczbaBledowWalidacji != null && liczbaBledowWalidacji <= 100L) {
            walidacjaZeSchematem.setWyswietlanychBledowWalidacji(liczbaBledowWalidacji);
        } else if (liczbaBledowWalidacji != null && liczbaBledowWalidacji > 100L) {
            walidacjaZeSchematem.setWyswietlanychBledowWalidacji(100L);
        }

        if (statusWalidacji) {
            walidacjaZeSchematem.setWynikKontroli(WYNIK_POZYTYWNY);
            podsumowanieRaportu.setWalidacjaZeSchematem(WYNIK_KONTROLI_POZYTYWNY);
        } else {
            walidacjaZeSchematem.setWynikKontroli(WYNIK_NEGATYWNY);
            podsumowanieRaportu.setWalidacjaZeSchematem(WYNIK_KONTROLI_NEGATYWNY);
            podsumowanieRaportu.setKontroleAtrybutowe(STATUS_KONTROLI_NIE_WYKONANO);
        }

    }

    /**
     * Builds on the first call and afterwards returns the same cached object.
     */
    public Wynik pobierzWynikiKontroli() {

        if (wynik == null) {
            okreslWynikiKontroli();
        }

        return wynik;
    }

    private void ustawNazwyAtrybutow(KontrolaAtrybutowa kontrolaAtrybutowa) {
        try {
            // Only the first three names are read into the three attribute fields. On an SQL error
            // the failure is logged and the names stay unset.
            List<String> nazwyAtrybutow = bledyWeryfikacjiService.pobierzNazwyAtrybutowKontroli(kontrolaAtrybutowa.getId());
            kontrolaAtrybutowa.setAtrybut1Nazwa(nazwyAtrybutow.get(0));
            kontrolaAtrybutowa.setAtrybut2Nazwa(nazwyAtrybutow.get(1));
            kontrolaAtrybutowa.setAtrybut3Nazwa(nazwyAtrybutow.get(2));
        } catch (BladSQLException e) {
            log.error("Blad pobierania nazw atrybutow", e);
        }
    }

    /**
     * Returns null until pobierzWynikiKontroli has built the result, because this getter never
     * triggers building.
     */
    public Wynik getWynik() {
        return wynik;
    }
}
