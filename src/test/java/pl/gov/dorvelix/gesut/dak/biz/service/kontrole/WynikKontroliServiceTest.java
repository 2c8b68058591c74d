/*
 * Builds one control summary with chosen counters, stores a matching error record for each failed
 * object, and asks WynikKontroliService for the file's result. The tests then check the overall
 * verdict, the per-control verdict, the summary counts, and the effect of schema-validation
 * errors. All records and the service refer to the same file name and the same group id, G01,
 * mapped to Przewody.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.kontrole;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolnePodsumowanieKontroli;
import pl.gov.dorvelix.gesut.dak.model.raporty.KontrolaAtrybutowa;
import pl.gov.dorvelix.gesut.dak.model.raporty.Wynik;
import pl.gov.dorvelix.gesut.dak.model.walidacja.BladWalidacji;

/** Reguly wyniku pliku: z walidacji oraz z licznikow kontroli i ich krytycznosci. */
class WynikKontroliServiceTest {

    private static final String PLIK = "/dane/siec.gml";

    /**
     * JUnit creates a new test instance for each test, so each test gets its own error store,
     * closed after it.
     */
    private final BledyWeryfikacjiService bledy = new BledyWeryfikacjiService();

    @AfterEach
    void zamknij() throws Exception {
        bledy.close();
    }

    /**
     * Each of the blednych failures increments the failed counter and also stores an error record.
     * This keeps the summary and the stored errors consistent, and the service reads both.
     */
    private OgolnePodsumowanieKontroli kontrola(int krytycznosc, int ogolem, int blednych) throws Exception {
        OgolnePodsumowanieKontroli podsumowanie = new OgolnePodsumowanieKontroli();
        podsumowanie.setIdKontroli("K01");
        podsumowanie.setNazwaKontroli("Funkcja przewodu");
        podsumowanie.setKomunikatKontroli("Funkcja spoza słownika.");
        podsumowanie.setIdGrupyKontroli("G01");
        podsumowanie.setKrytycznosc(krytycznosc);
        for (int i = 0; i < ogolem; i++) {
            podsumowanie.inkrementujOgolem();
        }
        for (int i = 0; i < blednych; i++) {
            podsumowanie.inkrementujBledne();
            bledy.zapiszBledyKontroli(BladKontroli.builder().nazwaPliku(PLIK).grupaKontroli("Przewody").idKont("K01")
                    .attr1Naz("funkcja").attr1Wart("magistralny").build());
        }
        return podsumowanie;
    }

    /**
     * The service gets this single summary keyed by its id, a group map whose name matches the
     * stored records, template version 1.0, and whether the schema validation passed.
     */
    private Wynik wynik(OgolnePodsumowanieKontroli kontrola, boolean poprawnaStruktura) {
        Map<String, OgolnePodsumowanieKontroli> podsumowanie = new HashMap<>();
        podsumowanie.put(kontrola.getIdKontroli(), kontrola);
        Map<String, String> grupy = new HashMap<>();
        grupy.put("G01", "Przewody");
        return new WynikKontroliService(podsumowanie, grupy, bledy, PLIK, "1.0", poprawnaStruktura).pobierzWynikiKontroli();
    }

    /**
     * Assumes the result has at least one group with at least one control.
     */
    private static KontrolaAtrybutowa jedynaKontrola(Wynik wynik) {
        return wynik.getKontroleAtrybutowe().getGrupaKontroliAtrybutowych().get(0).getKontrolaAtrybutowa().get(0);
    }

    @Test
    void kontrolaBezBledowDajeWynikPozytywny() throws Exception {
        Wynik wynik = wynik(kontrola(0, 10, 0), true);

        assertEquals("Pozytywny", wynik.getWynikOgolnyKontroli());
        assertEquals("Wynik pozytywny", wynik.getPodsumowanie().getKontroleAtrybutowe());
        // A control with no errors is counted once under pozytywne.
        assertEquals(1, wynik.getPodsumowanie().getZestawienieLiczboweKontroli().getPozytywne());
    }

    @Test
    void bledyPonizejKrytycznosciWymagajaInterpretacjiAdministratora() throws Exception {
        // Two failed objects out of ten with krytycznosc 20 must give the
        // administrator-interpretation verdict, both overall and for the control. The control also
        // reports the stored error count and the first attribute name.
        Wynik wynik = wynik(kontrola(20, 10, 2), true);

        assertEquals(WynikKontroliService.WYNIK_WYMAGA_INTERPRETACJI_ADMINISTRATORA, wynik.getWynikOgolnyKontroli());
        KontrolaAtrybutowa kontrola = jedynaKontrola(wynik);
        assertEquals(WynikKontroliService.WYNIK_WYMAGA_INTERPRETACJI_ADMINISTRATORA, kontrola.getWynikKontroli());
        assertEquals(2, kontrola.getLiczbaBledow());
        assertEquals("funkcja", kontrola.getAtrybut1Nazwa());
    }

    @Test
    void bledyRowneKrytycznosciWymagajaInterpretacjiAdministratora() throws Exception {
        // 7 z 100 obiektow to dokladnie 7%
        Wynik wynik = wynik(kontrola(7, 100, 7), true);

        assertEquals(WynikKontroliService.WYNIK_WYMAGA_INTERPRETACJI_ADMINISTRATORA, wynik.getWynikOgolnyKontroli());
    }

    @Test
    void bledyPowyzejKrytycznosciDajaWynikNegatywny() throws Exception {
        // The same 2 failures out of 10 that gave the interpretation verdict with krytycznosc 20
        // give Negatywny with krytycznosc 10.
        Wynik wynik = wynik(kontrola(10, 10, 2), true);

        assertEquals("Negatywny", wynik.getWynikOgolnyKontroli());
        assertEquals("Negatywny", jedynaKontrola(wynik).getWynikKontroli());
        assertEquals("Funkcja spoza słownika.", jedynaKontrola(wynik).getKomunikat());
    }

    @Test
    void samBladKrytycznyDajeWynikNegatywny() throws Exception {
        // No objects were checked and none failed, but one critical error alone makes the control
        // fail, and it still counts in the sum.
        OgolnePodsumowanieKontroli kontrola = kontrola(100, 0, 0);
        kontrola.inkrementujBledyKrytyczne();

        Wynik wynik = wynik(kontrola, true);

        assertEquals("Negatywny", wynik.getWynikOgolnyKontroli());
        assertEquals("Błąd krytyczny", jedynaKontrola(wynik).getWynikKontroli());
        assertEquals("Nie przeprowadzono kontroli", jedynaKontrola(wynik).getStatusKontroli());
        assertEquals(1, wynik.getPodsumowanie().getZestawienieLiczboweKontroli().getSuma());
    }

    @Test
    void bledyWalidacjiPomijajaKontroleAtrybutowe() throws Exception {
        // A stored validation error together with poprawnaStruktura false keeps the attribute
        // controls from running, even though the control itself has no errors.
        bledy.zapiszBledyWalidacji(BladWalidacji.builder().nazwaPliku(PLIK).linia(3).typ("E").komunikat("cvc").build());

        Wynik wynik = wynik(kontrola(0, 10, 0), false);

        assertEquals("Negatywny", wynik.getWynikOgolnyKontroli());
        assertEquals("Wynik negatywny", wynik.getPodsumowanie().getWalidacjaZeSchematem());
        assertEquals("Nie wykonano", wynik.getPodsumowanie().getKontroleAtrybutowe());
        assertEquals(1L, wynik.getWalidacjaZeSchematem().getLiczbaBledowWalidacji());
        assertEquals("Nie przeprowadzono kontroli", wynik.getKontroleAtrybutowe().getStatusKontroli());
    }
}
