/*
 * Checks that an attribute's value belongs to a configured set of allowed values, which
 * setWartosci stores in wartosci. When the attribute's elements exist, each value is tested.
 * Otherwise the attribute name picks the path. A "_nilReason" suffix checks the nilReason
 * attribute of the named element, and a "_srsName" suffix checks the srsName of that element's
 * child geometry. A set containing ANY checks a null value. Each failure goes through dodajBlad,
 * which turns the result negative and attaches an error holding the offending value.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.executory;

import java.util.List;

import org.apache.log4j.Logger;
import org.joox.Match;
import org.w3c.dom.Element;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.WalidacjaZbiorWartosciHelper;
import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Wartosc;

public class KontrolaWartoscWZbiorzeExecutor extends KontrolaExecutor {

    private static final Logger log = Logger.getLogger(KontrolaWartoscWZbiorzeExecutor.class);

    private List<Wartosc> wartosci;

    @Override
    public WynikKontroli kontroluj(Match feature, String nazwaKontrolowanegoPliku) {

        WynikKontroli wynikKontroli = new WynikKontroli();

        Match obiektAtrybutu = ObiektHelper.pobierzWartoscAtrybutu(feature, getAtrybut());
        String wartoscAtrybutu;
        wynikKontroli.setPozytywny(true);

        if (obiektAtrybutu.isNotEmpty()) {
            for (Element element : obiektAtrybutu.get()) {

                wartoscAtrybutu = element.getTextContent();

                // An empty ges:adresPRG element is judged by its xlink:href attribute instead of
                // its text.
                if ((wartoscAtrybutu == null || wartoscAtrybutu.isEmpty()) && element.getTagName().equalsIgnoreCase("ges:adresPRG")) {
                    wartoscAtrybutu = element.getAttribute("xlink:href");
                }

                if (!WalidacjaZbiorWartosciHelper.sprawdzCzyWZbiorze(wartoscAtrybutu, wartosci, obiektAtrybutu)) {
                    // A value outside the set is not reported when the element is nil.
                    if (!ObiektHelper.czyElementNil(obiektAtrybutu)) {
                        dodajBlad(feature, nazwaKontrolowanegoPliku, wynikKontroli, wartoscAtrybutu);
                    }
                }
            }
        } else if (ObiektHelper.zwrocNazweAtrybutu(getAtrybut()).contains("_nilReason")) {

            // The element name is the part before the first underscore, so "x_nilReason" looks up
            // "x".
            String nazwaAtrybutu = ObiektHelper.zwrocNazweAtrybutu(getAtrybut()).split("_")[0];

            Match obiektZNil = feature.find(nazwaAtrybutu);

            wartoscAtrybutu = obiektZNil.attr(ObiektHelper.ATTR_NIL_REASON);

            if (!WalidacjaZbiorWartosciHelper.sprawdzCzyWZbiorze(wartoscAtrybutu, wartosci, obiektAtrybutu)) {
                // This reverses the rule above: a nilReason outside the set is reported only when
                // the element is nil.
                if (ObiektHelper.czyElementNil(obiektZNil)) {
                    dodajBlad(feature, nazwaKontrolowanegoPliku, wynikKontroli, wartoscAtrybutu);
                }
            }
        } else if (ObiektHelper.zwrocNazweAtrybutu(getAtrybut()).contains("_srsName")) {
            String nazwaAtrybutu = ObiektHelper.zwrocNazweAtrybutu(getAtrybut()).split("_")[0];

            Match obiekt = feature.find(nazwaAtrybutu);
            if (obiekt.isNotEmpty()) {

                // srsName is read from the child of the named element, not from the element
                // itself.
                Match geometria = obiekt.child();

                String wartoscSrs = geometria.attr(ObiektHelper.ATTR_SRS_NAME);
                if (!WalidacjaZbiorWartosciHelper.sprawdzCzyWZbiorze(wartoscSrs, wartosci, geometria)) {
                    dodajBlad(feature, nazwaKontrolowanegoPliku, wynikKontroli, wartoscSrs);
                }
            }
        } else if (getAtrybut().getNazwaAtrybutu() != null && czyZbiorZawieraWartoscANY(wartosci)) {
            wartoscAtrybutu = null;
            if (!WalidacjaZbiorWartosciHelper.sprawdzCzyWZbiorze(wartoscAtrybutu, wartosci, obiektAtrybutu)) {
                dodajBlad(feature, nazwaKontrolowanegoPliku, wynikKontroli, wartoscAtrybutu);
            }
        }

        return wynikKontroli;
    }

    private void dodajBlad(Match feature, String nazwaKontrolowanegoPliku, WynikKontroli wynikKontroli, String wartoscAtrybutu) {
        wynikKontroli.setPozytywny(false);

        BladKontroli bladKontroli = budujBladKontroli(feature, wartoscAtrybutu, nazwaKontrolowanegoPliku);
        wynikKontroli.setBladKontroli(bladKontroli);
    }

    private BladKontroli budujBladKontroli(Match feature, String wartoscAtrybutu, String nazwaKontrolowanegoPliku) {
        BladKontroli bladKontroli = generujBladKontroli(feature, nazwaKontrolowanegoPliku);
        bladKontroli.setAttr1Wart(wartoscAtrybutu);
        return bladKontroli;
    }

    private boolean czyZbiorZawieraWartoscANY(List<Wartosc> wartosci) {
        // Each entry's value is compared with ObiektHelper.ANY; one match is enough.
        return wartosci.stream().anyMatch(w -> w.getValue().equals(ObiektHelper.ANY));
    }

    public List<Wartosc> getWartosci() {
        return wartosci;
    }

    public void setWartosci(List<Wartosc> wartosci) {
        this.wartosci = wartosci;
    }
}
