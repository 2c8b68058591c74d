/*
 * Checks that a feature provides at least one attribute from a configured list. An attribute
 * counts when it has non-empty text, a filled nil parent element, or a non-empty nilReason XML
 * attribute. ustawAtrybuty must be called before wykonaj, and the error names up to the first
 * three listed attributes.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.executory;

import com.google.common.base.Strings;

import java.util.List;

import org.apache.log4j.Logger;
import org.joox.Match;

import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Atrybut;

public class KontrolaObligatoryjnoscWarunkowaExecutor extends KontrolaExecutor {
    private static final Logger log = Logger.getLogger(KontrolaObligatoryjnoscWarunkowaExecutor.class);
    private final static String NIL_REASON = "nilReason";
    private List<Atrybut> atrybuty;

    @Override
    public WynikKontroli kontroluj(Match feature, String nazwaKontrolowanegoPliku) {
        WynikKontroli wynikKontroli = new WynikKontroli();
        wynikKontroli.setPozytywny(true);
        // An empty list fails every feature. Building the error then throws on get(0), and wykonaj
        // reports that as a critical error.
        if (!czyObiektZawieraAtrybut(feature, atrybuty)) {
            wynikKontroli.setPozytywny(false);
            BladKontroli bladKontroli = budujBladKontroli(feature, atrybuty, nazwaKontrolowanegoPliku);
            wynikKontroli.setBladKontroli(bladKontroli);
        }
        return wynikKontroli;
    }

    public void ustawAtrybuty(List<Atrybut> atrybuty) {
        this.atrybuty = atrybuty;
    }

    private BladKontroli budujBladKontroli(Match feature, List<Atrybut> atrybuty, String nazwaKontrolowanegoPliku) {
        BladKontroli bladKontroli = generujBladKontroli(feature, nazwaKontrolowanegoPliku);
        bladKontroli.setAttr1Naz(ObiektHelper.zwrocNazweAtrybutu(atrybuty.get(0)));
        if (atrybuty.size() > 1)
            bladKontroli.setAttr2Naz(ObiektHelper.zwrocNazweAtrybutu(atrybuty.get(1)));
        if (atrybuty.size() > 2)
            bladKontroli.setAttr3Naz(ObiektHelper.zwrocNazweAtrybutu(atrybuty.get(2)));
        return bladKontroli;
    }

    private boolean czyObiektZawieraAtrybut(Match obiekt, List<Atrybut> atrybuty) {
        return atrybuty.stream().anyMatch(a -> czyObiektZawieraAtrybut(obiekt, a));
    }

    private boolean czyObiektZawieraAtrybut(Match obiekt, Atrybut atrybut) {
        String nazwaAtrybutu = ObiektHelper.zwrocNazweAtrybutu(atrybut);
        // Presence is tested in this order: a filled nil parent element, then a name containing
        // nilReason, then a direct child, then a child nested under the named parent attribute.
        if (ObiektHelper.czyWypelnionyNilElementNadrzedny(obiekt, atrybut)) return true;
        if (nazwaAtrybutu.contains(NIL_REASON)) {
            // The element is found by the raw name up to its first underscore, so
            // "lokalizacja_nilReason" looks up "lokalizacja", and that element must carry a
            // non-empty nilReason attribute.
            Match atrybutObiektu = obiekt.find(atrybut.getNazwaAtrybutu().split("_")[0]);
            return !Strings.isNullOrEmpty(atrybutObiektu.attr(NIL_REASON));
        } else if (atrybut.getNazwaAtrybutu() != null) {
            Match match = obiekt.children(nazwaAtrybutu);
            return match != null && !Strings.isNullOrEmpty(match.text());
        } else if (atrybut.getPodrzedny() != null) {
            // For the nested form, children named by the parent attribute are found first, then a
            // descendant with the resolved name must have text.
            Match match = obiekt.children(atrybut.getPodrzedny().getNazwaAtrybutu());
            match = match.find(nazwaAtrybutu);
            return match != null && !Strings.isNullOrEmpty(match.text());
        } else
            return false;
    }
}
