/*
 * Base class for controls run on one GML feature at a time. A subclass implements kontroluj, and
 * callers use wykonaj. wykonaj decides from the feature's element name and entry conditions
 * whether the control applies, runs kontroluj, rewrites the error's attribute slots from the
 * report attributes, and converts any exception into a critical result marked as not performed.
 * The configuration fields are set through the setters before use, and generujBladKontroli copies
 * the identifying ones into each error, so subclasses only add attribute names and values.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.executory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.joox.Match;
import org.w3c.dom.Element;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.WalidacjaZakresWartosciHelper;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.WalidacjaZbiorWartosciHelper;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.dto.ZakresWartosciDTO;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;
import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Atrybut;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.AtrybutyDoRaportu;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Warunek;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.WarunkiWejsciowe;

public abstract class KontrolaExecutor {
    private final static Logger log = Logger.getLogger(KontrolaExecutor.class);
    private String grupaKontroliId;

    private String grupaKontroli;
    private String kontrolaId;
    private String nazwaKontroli;
    private String komunikat;
    /**
     * Element names the control applies to, compared ignoring case. The list starts empty, so
     * while no classes are set every feature is skipped and returned as passed.
     */
    private List<String> klasy;
    private Atrybut atrybut;
    private AtrybutyDoRaportu atrybutyDoRaportu;
    private String nazwaAtrybutu;
    private Integer krytycznosc;

    /**
     * Optional; when it is null, only the class list decides whether the control runs.
     */
    private WarunkiWejsciowe warunkiWejsciowe;

    public KontrolaExecutor() {
        this.klasy = new ArrayList<>();
    }

    public WynikKontroli wykonaj(Match feature, String nazwaKontrolowanegoPliku) {
        WynikKontroli wynikKontroli = new WynikKontroli();
        // A feature the control does not apply to gets this default back: performed and positive,
        // with the entry-conditions flag left unset.
        wynikKontroli.setWykonana(true);
        wynikKontroli.setPozytywny(true);
        try {
            if (!czyWykonywacKontroleDlaKlasyObiektu(feature)) return wynikKontroli;
            // The subclass's own result object replaces the default, so its flags are forced below
            // to performed and to entry conditions met.
            wynikKontroli = kontroluj(feature, nazwaKontrolowanegoPliku);
            // Report attributes are applied only to a failed result that carries an error object.
            if ((!wynikKontroli.isPozytywny()) && (wynikKontroli.getBladKontroli() != null))
                uzupelnijAtrybutyWBledzieKontroli(feature, wynikKontroli.getBladKontroli());
            wynikKontroli.setWykonana(true);
            wynikKontroli.setSpelnioneWarunkiWejsciowe(true);
        } catch (Exception ex) {
            ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(ex);
            wynikKontroli.setBladKrytyczny(true);
            wynikKontroli.setPozytywny(false);
            wynikKontroli.setWykonana(false);
        }
        return wynikKontroli;
    }

    public abstract WynikKontroli kontroluj(Match feature, String nazwaKontrolowanegoPliku);

    public BladKontroli generujBladKontroli(Match feature, String nazwaKontrolowanegoPliku) {
        BladKontroli bladKontroli = new BladKontroli();
        bladKontroli.setNazwaPliku(nazwaKontrolowanegoPliku);
        bladKontroli.setGrupaKontroli(getGrupaKontroli());
        bladKontroli.setIdKont(getKontrolaId());
        bladKontroli.setNazwaKontroli(getNazwaKontroli());
        bladKontroli.setKomunikat(getKomunikat());
        // The feature's element name becomes the class. The name in attribute slot 1 defaults to
        // the configured attribute, and subclasses may overwrite it.
        bladKontroli.setKlasa(feature.tag());
        bladKontroli.setIdLokalne(ObiektHelper.pobierzIdLokalny(feature));
        bladKontroli.setGmlId(ObiektHelper.pobierzGmlId(feature));
        bladKontroli.setAttr1Naz(ObiektHelper.zwrocNazweAtrybutu(atrybut));
        return bladKontroli;
    }

    private void uzupelnijAtrybutyWBledzieKontroli(Match feature, BladKontroli blad) {
        // Without report attributes the slots set by kontroluj stay; with them, they are replaced.
        if (atrybutyDoRaportu == null)
            return;
        // All three slots are cleared first, so names or values that kontroluj set in slots 2 or 3
        // cannot remain next to the report attributes.
        wyczyscAtrybutyBleduKontroli(blad);
        int attrNum = 0;
        for (Atrybut attr : atrybutyDoRaportu.getAtrybuty()) {
            attrNum++;
            String wartosc = ObiektHelper.pobierzWartoscAtrybutuDoRaportu(feature, attr);
            // Report attributes fill the slots in order: two report attributes set slots 1 and 2
            // and leave slot 3 null. A fourth or later attribute is still read but not stored.
            switch (attrNum) {
                case 1:
                    blad.setAttr1Naz(ObiektHelper.pobierzNazweDoRaportu(attr));
                    blad.setAttr1Wart(wartosc);
                    break;
                case 2:
                    blad.setAttr2Naz(ObiektHelper.pobierzNazweDoRaportu(attr));
                    blad.setAttr2Wart(wartosc);
                    break;
                case 3:
                    blad.setAttr3Naz(ObiektHelper.pobierzNazweDoRaportu(attr));
                    blad.setAttr3Wart(wartosc);
                    break;
            }
        }
    }

    private void wyczyscAtrybutyBleduKontroli(BladKontroli blad) {
        blad.setAttr1Naz(null);
        blad.setAttr1Wart(null);
        blad.setAttr2Naz(null);
        blad.setAttr2Wart(null);
        blad.setAttr3Naz(null);
        blad.setAttr3Wart(null);
    }

    private boolean czyWykonywacKontroleDlaKlasyObiektu(Match feature) {
        // The control runs only when some listed class matches the element name and, if entry
        // conditions exist, the feature meets all of them. An empty condition list passes, because
        // allMatch on an empty stream is true.
        return klasy.stream().anyMatch(k -> k.equalsIgnoreCase(feature.tag()) &&
                (warunkiWejsciowe == null || czyObiektSpelniaWarunkiWejsciowe(feature)));
    }

    private boolean czyObiektSpelniaWarunkiWejsciowe(Match feature) {
        return warunkiWejsciowe.getWarunek().stream()
                .allMatch(w -> czyObiektSpelniaWarunek(feature, w));
    }

    private boolean czyObiektSpelniaWarunek(Match feature, Warunek warunek) {
        // An attribute with several occurrences meets the condition when any one value does. An
        // absent attribute is tested once with a null value, so the helpers decide whether a
        // missing attribute counts as met.
        Match match = ObiektHelper.pobierzWartoscAtrybutu(feature, warunek.getAtrybut());
        String wartoscAtrybutu = null;
        if (match.isNotEmpty()) {
            for (Element element : match.get()) {
                wartoscAtrybutu = element.getTextContent();
                if (czyObiektSpelniaWarunek(warunek, match, wartoscAtrybutu))
                    return true;
            }
        } else {
            if (czyObiektSpelniaWarunek(warunek, match, wartoscAtrybutu))
                return true;
        }
        return false;
    }

    private boolean czyObiektSpelniaWarunek(Warunek warunek, Match match, String wartoscAtrybutu) {
        // A value range takes precedence over a value set, and a condition with neither is never
        // met.
        if (warunek.getZakresWartosci() != null) {
            ZakresWartosciDTO zakres = WalidacjaZakresWartosciHelper.utworzDTO(warunek.getZakresWartosci());
            if (WalidacjaZakresWartosciHelper.sprawdzCzyWZakresie(wartoscAtrybutu, zakres)) {
                return true;
            }
        } else if (warunek.getZbiorWartosci() != null) {
            if (WalidacjaZbiorWartosciHelper.sprawdzCzyWZbiorze(wartoscAtrybutu, warunek.getZbiorWartosci().getWartosc(), match)) {
                return true;
            }
        }
        return false;
    }

    public String getGrupaKontroliId() {
        return grupaKontroliId;
    }

    public void setGrupaKontroliId(String grupaKontroliId) {
        this.grupaKontroliId = grupaKontroliId;
    }

    public String getGrupaKontroli() {
        return grupaKontroli;
    }

    public void setGrupaKontroli(String grupaKontroli) {
        this.grupaKontroli = grupaKontroli;
    }

    public String getKontrolaId() {
        return kontrolaId;
    }

    public void setKontrolaId(String kontrolaId) {
        this.kontrolaId = kontrolaId;
    }

    public String getNazwaKontroli() {
        return nazwaKontroli;
    }

    public void setNazwaKontroli(String nazwaKontroli) {
        this.nazwaKontroli = nazwaKontroli;
    }

    public String getKomunikat() {
        return komunikat;
    }

    public void setKomunikat(String komunikat) {
        this.komunikat = komunikat;
    }

    public List<String> getKlasy() {
        return klasy;
    }

    public void setKlasy(List<String> klasy) {
        this.klasy = klasy;
    }

    public Atrybut getAtrybut() {
        return atrybut;
    }

    public void setAtrybut(Atrybut atrybut) {
        this.atrybut = atrybut;
    }

    public AtrybutyDoRaportu getAtrybutyDoRaportu() {
        return atrybutyDoRaportu;
    }

    public void setAtrybutyDoRaportu(AtrybutyDoRaportu atrybutyDoRaportu) {
        this.atrybutyDoRaportu = atrybutyDoRaportu;
    }

    public String getNazwaAtrybutu() {
        return nazwaAtrybutu;
    }

    public void setNazwaAtrybutu(String nazwaAtrybutu) {
        this.nazwaAtrybutu = nazwaAtrybutu;
    }

    public Integer getKrytycznosc() {
        return krytycznosc;
    }

    public void setKrytycznosc(Integer krytycznosc) {
        this.krytycznosc = krytycznosc;
    }

    public WarunkiWejsciowe getWarunkiWejsciowe() {
        return warunkiWejsciowe;
    }

    public void setWarunkiWejsciowe(WarunkiWejsciowe warunkiWejsciowe) {
        this.warunkiWejsciowe = warunkiWejsciowe;
    }
}
