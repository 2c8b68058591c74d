/*
 * Loads the default control template once, turns it into one executor per control id, and runs
 * single controls against small feature elements built from XML strings. Each test gives a control
 * objects that should pass and objects that should fail. It then checks the result flags and the
 * reported error: file name, group, class, local id, gml:id, and the names and values of up to two
 * attributes.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.joox.JOOX;
import org.joox.Match;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.service.kontrole.KontrolaService;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;

/**
 * Kontrole z domyslnego szablonu (konfiguracja/szablon), zbudowane przez KontrolaService i fabryki,
 * wykonane na pojedynczych obiektach.
 */
class KontroleAtrybutoweTest {

    /**
     * Static and filled once in wczytajSzablon, so every test shares the same executors.
     */
    private static Map<String, KontrolaExecutor> kontrole;

    @BeforeAll
    static void wczytajSzablon() throws Exception {
        KontrolaService kontrolaService = new KontrolaService();
        // The template path is relative to the working directory. Collectors.toMap throws
        // IllegalStateException on a repeated key, so control ids in the template must be unique.
        kontrole = kontrolaService.budujListeKontroli("konfiguracja/szablon/szablon_kontroli.xml").stream()
                .collect(Collectors.toMap(KontrolaExecutor::getKontrolaId, Function.identity()));
        assertEquals("1.0", kontrolaService.getWersjaSzablonuKontroli());
        // The count of eight has to change whenever a control is added to or removed from the
        // default template.
        assertEquals(8, kontrole.size());
    }

    /**
     * Builds one feature element in the ges namespace with gml:id fixed to OB_1, startObiekt fixed
     * to 2020-05-01, and the given local id nested under idIIP/BT_Identyfikator. The atrybuty text
     * is inserted as raw XML, so it must be well-formed and use the ges prefix.
     */
    private static Match obiekt(String klasa, String lokalnyId, String atrybuty) throws Exception {
        String xml = "<ges:" + klasa + " xmlns:ges=\"urn:gesut:dak:przyklad\" xmlns:gml=\"http://www.opengis.net/gml/3.2\" gml:id=\"OB_1\">"
                + "<ges:idIIP><ges:BT_Identyfikator><ges:przestrzenNazw>PL</ges:przestrzenNazw><ges:lokalnyId>" + lokalnyId
                + "</ges:lokalnyId></ges:BT_Identyfikator></ges:idIIP><ges:startObiekt>2020-05-01</ges:startObiekt>"
                + atrybuty + "</ges:" + klasa + ">";
        return JOOX.$(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Uses the default test class GES_PrzewodWodociagowy with local id PW_000001.
     */
    private static Match przewod(String atrybuty) throws Exception {
        return obiekt("GES_PrzewodWodociagowy", "PW_000001", atrybuty);
    }

    /**
     * The file name siec.gml passed here is the one every error reports. An id missing from the
     * template makes get return null, and the call then throws NullPointerException.
     */
    private static WynikKontroli wykonaj(String idKontroli, Match obiekt) {
        return kontrole.get(idKontroli).wykonaj(obiekt, "siec.gml");
    }

    @Test
    void wartoscWZbiorzeZAtrybutamiDoRaportu() throws Exception {
        assertTrue(wykonaj("K01", przewod("<ges:funkcja>rozdzielczy</ges:funkcja><ges:srednica>150</ges:srednica>")).isPozytywny());

        WynikKontroli wynik = wykonaj("K01", przewod("<ges:funkcja>magistralny</ges:funkcja><ges:srednica>150</ges:srednica>"));
        assertFalse(wynik.isPozytywny());
        BladKontroli blad = wynik.getBladKontroli();
        assertEquals("siec.gml", blad.getNazwaPliku());
        assertEquals("Kontrole przewodów", blad.getGrupaKontroli());
        assertEquals("K01", blad.getIdKont());
        assertEquals("GES_PrzewodWodociagowy", blad.getKlasa());
        assertEquals("PW_000001", blad.getIdLokalne());
        assertEquals("OB_1", blad.getGmlId());
        // The reported attribute names come from the control, not from the element. Here the
        // second one is the label średnica, while the element is srednica.
        assertEquals("funkcja", blad.getAttr1Naz());
        assertEquals("magistralny", blad.getAttr1Wart());
        assertEquals("średnica", blad.getAttr2Naz());
        assertEquals("150", blad.getAttr2Wart());
    }

    @Test
    void wartoscWZakresieTylkoDlaObiektowSpelniajacychWarunekWejsciowy() throws Exception {
        assertTrue(wykonaj("K02", przewod("<ges:funkcja>rozdzielczy</ges:funkcja><ges:srednica>2000</ges:srednica>")).isPozytywny());

        WynikKontroli pozaZakresem = wykonaj("K02", przewod("<ges:funkcja>rozdzielczy</ges:funkcja><ges:srednica>5000</ges:srednica>"));
        assertFalse(pozaZakresem.isPozytywny());
        assertEquals("srednica", pozaZakresem.getBladKontroli().getAttr1Naz());
        assertEquals("5000", pozaZakresem.getBladKontroli().getAttr1Wart());

        // The value 5000 would fail the range, but funkcja przyłącze does not meet the entry
        // condition. The result is therefore positive, with the entry-condition flag false rather
        // than an error.
        WynikKontroli bezWarunku = wykonaj("K02", przewod("<ges:funkcja>przyłącze</ges:funkcja><ges:srednica>5000</ges:srednica>"));
        assertTrue(bezWarunku.isPozytywny());
        assertFalse(bezWarunku.isSpelnioneWarunkiWejsciowe());
    }

    @Test
    void dlugoscCiaguZnakowSkracaZbytDlugaWartosc() throws Exception {
        assertTrue(wykonaj("K03", przewod("<ges:uwagi>krótko</ges:uwagi>")).isPozytywny());

        // A value of 60 characters is reported as its first 51 characters plus "...", which gives
        // 54 characters.
        WynikKontroli wynik = wykonaj("K03", przewod("<ges:uwagi>" + "x".repeat(60) + "</ges:uwagi>"));
        assertFalse(wynik.isPozytywny());
        assertEquals("x".repeat(51) + "...", wynik.getBladKontroli().getAttr1Wart());
    }

    @Test
    void licznoscWZakresie() throws Exception {
        assertTrue(wykonaj("K04", przewod("<ges:material>stal</ges:material>")).isPozytywny());
        // The object without a material element fails, while the one with a single material
        // element passes.
        assertFalse(wykonaj("K04", przewod("<ges:srednica>150</ges:srednica>")).isPozytywny());
    }

    @Test
    void zgodnoscZeWzorcemAtrybutuZagniezdzonego() throws Exception {
        assertTrue(wykonaj("K05", przewod("")).isPozytywny());

        // For a nested attribute, the error names the outer element idIIP but shows the inner
        // lokalnyId value wod-4.
        WynikKontroli wynik = wykonaj("K05", obiekt("GES_UrzadzenieWodociagowe", "wod-4", ""));
        assertFalse(wynik.isPozytywny());
        assertEquals("idIIP", wynik.getBladKontroli().getAttr1Naz());
        assertEquals("wod-4", wynik.getBladKontroli().getAttr1Wart());
    }

    @Test
    void porownanieDatDwochAtrybutow() throws Exception {
        assertTrue(wykonaj("K06", przewod("<ges:koniecObiekt>2020-05-01</ges:koniecObiekt>")).isPozytywny());
        // An object with no koniecObiekt passes, so the date comparison only applies when both
        // values exist.
        assertTrue(wykonaj("K06", przewod("")).isPozytywny());

        WynikKontroli wynik = wykonaj("K06", przewod("<ges:koniecObiekt>2019-12-31</ges:koniecObiekt>"));
        assertFalse(wynik.isPozytywny());
        assertEquals("2019-12-31", wynik.getBladKontroli().getAttr1Wart());
        assertEquals("startObiekt", wynik.getBladKontroli().getAttr2Naz());
        assertEquals("2020-05-01", wynik.getBladKontroli().getAttr2Wart());
    }

    @Test
    void obligatoryjnoscWarunkowaDlaKlasyZWarunkiem() throws Exception {
        assertTrue(wykonaj("K07", obiekt("GES_UrzadzenieWodociagowe", "UW_000001", "<ges:rodzaj>hydrant</ges:rodzaj><ges:uwagi>przy szkole</ges:uwagi>")).isPozytywny());
        assertTrue(wykonaj("K07", obiekt("GES_UrzadzenieWodociagowe", "UW_000001", "<ges:rodzaj>zasuwa</ges:rodzaj>")).isPozytywny());

        WynikKontroli wynik = wykonaj("K07", obiekt("GES_UrzadzenieWodociagowe", "UW_000001", "<ges:rodzaj>hydrant</ges:rodzaj>"));
        assertFalse(wynik.isPozytywny());
        assertEquals("rodzaj", wynik.getBladKontroli().getAttr1Naz());
        assertEquals("hydrant", wynik.getBladKontroli().getAttr1Wart());
        // Only the condition attribute is reported, so the second attribute slot stays empty.
        assertNull(wynik.getBladKontroli().getAttr2Naz());
    }

    @Test
    void ukladWspolrzednychGeometrii() throws Exception {
        String geometria = "<ges:geometria><gml:Point srsName=\"%s\"><gml:pos>1 2</gml:pos></gml:Point></ges:geometria>";
        assertTrue(wykonaj("K08", przewod(String.format(geometria, "EPSG:2180"))).isPozytywny());
        // A passing result carries no error, so the rejected reference system is read from the
        // error of the failing one.
        assertEquals("EPSG:4326", wykonaj("K08", przewod(String.format(geometria, "EPSG:4326"))).getBladKontroli().getAttr1Wart());
    }

    @Test
    void klasyObiektowZGrupyKlasIZListy() throws Exception {
        Match kanal = obiekt("GES_PrzewodKanalizacyjny", "PK_000001", "<ges:funkcja>magistralny</ges:funkcja>");
        // K01 also rejects a sewer pipe class, so its class set covers more than the water pipe
        // class.
        assertFalse(wykonaj("K01", kanal).isPozytywny());

        Match przewodBezNumeru = przewod("<ges:rodzaj>hydrant</ges:rodzaj>");
        // The same rodzaj hydrant without uwagi that fails K07 on GES_UrzadzenieWodociagowe passes
        // on a pipe. The pipe still counts as executed, not skipped.
        WynikKontroli innaKlasa = wykonaj("K07", przewodBezNumeru);
        assertTrue(innaKlasa.isPozytywny());
        assertTrue(innaKlasa.isWykonana());
    }

    @Test
    void wyjatekKontroliJestBledemKrytycznym() throws Exception {
        // The non-numeric diameter sto makes the range control throw. The result is then a
        // critical error that counts as neither executed nor positive.
        WynikKontroli wynik = wykonaj("K02", przewod("<ges:funkcja>rozdzielczy</ges:funkcja><ges:srednica>sto</ges:srednica>"));

        assertTrue(wynik.isBladKrytyczny());
        assertFalse(wynik.isWykonana());
        assertFalse(wynik.isPozytywny());
    }
}
