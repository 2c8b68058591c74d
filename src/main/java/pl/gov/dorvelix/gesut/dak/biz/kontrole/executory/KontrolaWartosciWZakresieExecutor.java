/*
 * Checks that each non-empty text value of a feature attribute lies within a configured range.
 * ustawWartosci turns the range into a ZakresWartosciDTO once, and it must run before kontroluj.
 * Each out-of-range value turns the result negative and attaches an error carrying that value,
 * while absent attributes and blank values pass.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.executory;

import com.google.common.base.Strings;

import org.joox.Match;
import org.w3c.dom.Element;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.WalidacjaZakresWartosciHelper;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.dto.ZakresWartosciDTO;
import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.ZakresWartosci;

public class KontrolaWartosciWZakresieExecutor extends KontrolaExecutor {

    private ZakresWartosciDTO zakresWartosciDTO;

    @Override
    public WynikKontroli kontroluj(Match feature, String nazwaKontrolowanegoPliku) {

        WynikKontroli wynikKontroli = new WynikKontroli();

        Match obiektAtrybutu = ObiektHelper.pobierzWartoscAtrybutu(feature, getAtrybut());
        wynikKontroli.setPozytywny(true);

        if (!obiektAtrybutu.isEmpty()) {
            for (Element element : obiektAtrybutu.get()) {

                String wartoscAtrybutu = element.getTextContent();

                // Blank values skip the range check, so an empty element never fails.
                if (!Strings.isNullOrEmpty(wartoscAtrybutu)) {
                    if (!WalidacjaZakresWartosciHelper.sprawdzCzyWZakresie(wartoscAtrybutu, zakresWartosciDTO)) {
                        wynikKontroli.setPozytywny(false);
                        BladKontroli bladKontroli = budujBladKontroli(feature, wartoscAtrybutu, nazwaKontrolowanegoPliku);
                        wynikKontroli.setBladKontroli(bladKontroli);
                    }
                }
            }

        }

        return wynikKontroli;
    }

    public void ustawWartosci(ZakresWartosci zakres) {
        // The DTO is built here once and reused by every later kontroluj call.
        this.zakresWartosciDTO = WalidacjaZakresWartosciHelper.utworzDTO(zakres);
    }

    private BladKontroli budujBladKontroli(Match feature, String wartoscAtrybutu, String nazwaKontrolowanegoPliku) {
        BladKontroli bladKontroli = generujBladKontroli(feature, nazwaKontrolowanegoPliku);
        bladKontroli.setAttr1Wart(wartoscAtrybutu);
        return bladKontroli;
    }
}
