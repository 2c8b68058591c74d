/*
 * Checks that a feature holds at least a configured number of occurrences of an attribute, by
 * counting the matched elements against a lower bound that is either inclusive or exclusive.
 * ustawZakres must supply the bound before wykonaj runs the check. With no bound set, unboxing the
 * null wartoscOd throws, and the base class reports a critical error.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.executory;

import org.apache.log4j.Logger;
import org.joox.Match;

import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaLicznosciWZakresie.ZakresLicznosci;

public class KontrolaLicznoscWZakresieExecutor extends KontrolaExecutor {
    private static final Logger log = Logger.getLogger(KontrolaLicznoscWZakresieExecutor.class);
    private Integer wartoscOd;
    private boolean wlacznie;


    @Override
    public WynikKontroli kontroluj(Match feature, String nazwaKontrolowanegoPliku) {
        WynikKontroli wynikKontroli = new WynikKontroli();
        Match obiektAtrybutu = ObiektHelper.pobierzWartoscAtrybutu(feature, getAtrybut());
        wynikKontroli.setPozytywny(true);
        wynikKontroli.setWykonana(true);

        if (!czyOdpowiedniaLicznosc(obiektAtrybutu, wartoscOd, wlacznie)) {
            wynikKontroli.setPozytywny(false);
            // The error carries the matched attribute text as the value in slot 1.
            BladKontroli bladKontroli = budujBladKontroli(feature, obiektAtrybutu.text(), nazwaKontrolowanegoPliku);
            wynikKontroli.setBladKontroli(bladKontroli);
        }
        return wynikKontroli;
    }

    public void ustawZakres(ZakresLicznosci zakresLicznosci) {
        if (zakresLicznosci != null) {
            wartoscOd = Integer.parseInt(zakresLicznosci.getWartoscOd().getWartosc().getValue());
            wlacznie = ObiektHelper.parsujBoolean(zakresLicznosci.getWartoscOd().getWlacznie());
        }
    }

    private BladKontroli budujBladKontroli(Match feature, String wartoscAtrybutu, String nazwaKontrolowanegoPliku) {
        BladKontroli bladKontroli = generujBladKontroli(feature, nazwaKontrolowanegoPliku);
        bladKontroli.setAttr1Wart(wartoscAtrybutu);
        return bladKontroli;
    }

    private boolean czyOdpowiedniaLicznosc(Match obiektAtrybutu, Integer wartoscOd, boolean wlacznie) {
        // Inclusive means at least wartoscOd. With a bound of 2, two occurrences pass when
        // wlacznie is true, but three are needed when it is false.
        if (wlacznie)
            return wartoscOd <= obiektAtrybutu.size();
        return wartoscOd < obiektAtrybutu.size();
    }
}
