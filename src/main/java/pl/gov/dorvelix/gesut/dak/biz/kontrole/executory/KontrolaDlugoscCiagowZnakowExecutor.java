/*
 * Checks that the text of each occurrence of the configured attribute on a feature has a length
 * inside a configured range, and reports the offending value. ustawZakres must run before wykonaj,
 * because kontroluj reads the range that it builds. The base class wykonaj filters the feature by
 * class and entry conditions, then calls kontroluj, and turns any exception into a critical
 * result.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.executory;

import org.joox.Match;
import org.w3c.dom.Element;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.WalidacjaZakresWartosciHelper;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.dto.ZakresWartosciDTO;
import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.kontrole.AtrybutyBledu;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.ZakresWartosci;

public class KontrolaDlugoscCiagowZnakowExecutor extends KontrolaExecutor {
    /**
     * Built by ustawZakres and null until then; if it is still null, the length check throws and
     * wykonaj reports a critical error.
     */
    private ZakresWartosciDTO zakresWartosciDTO;

    @Override
    public WynikKontroli kontroluj(Match feature, String nazwaKontrolowanegoPliku) {
        WynikKontroli wynikKontroli = new WynikKontroli();
        Match obiektAtrybutu = ObiektHelper.pobierzWartoscAtrybutu(feature, getAtrybut());

        wynikKontroli.setPozytywny(true);

        // A feature without the attribute passes this check.
        if (!obiektAtrybutu.isEmpty()) {
            for (Element element : obiektAtrybutu.get()) {
                String wartoscAtrybutu = element.getTextContent();
                AtrybutyBledu wynik = czyOdpowiedniaDlugosc(getNazwaAtrybutu(), wartoscAtrybutu, zakresWartosciDTO);

                if (wynik.isBlad()) {
                    wynikKontroli.setPozytywny(false);
                    BladKontroli bladKontroli = budujBladKontroli(feature, nazwaKontrolowanegoPliku, wynik);
                    // Each failing occurrence replaces the stored error, so when several
                    // occurrences fail the result carries the last one.
                    wynikKontroli.setBladKontroli(bladKontroli);
                }
            }
        }

        return wynikKontroli;
    }

    public void ustawZakres(ZakresWartosci zakresWartosci) {
        zakresWartosciDTO = WalidacjaZakresWartosciHelper.utworzDTO(zakresWartosci);
    }

    private BladKontroli budujBladKontroli(Match feature, String nazwaKontrolowanegoPliku, AtrybutyBledu atrybutyBledu) {
        BladKontroli bladKontroli = generujBladKontroli(feature, nazwaKontrolowanegoPliku);
        bladKontroli.setAttr1Naz(atrybutyBledu.getAttr1Naz());
        bladKontroli.setAttr1Wart(atrybutyBledu.getAttr1Wart());
        return bladKontroli;
    }

    private AtrybutyBledu czyOdpowiedniaDlugosc(String nazwaAtrybutu, String wartoscAtrybutu, ZakresWartosciDTO zakresWartosciDTO) {
        // The length goes to the range helper as a decimal string, so "abc" becomes "3".
        String dlugosc = String.valueOf(wartoscAtrybutu.length());
        String ucietaWartosc = wartoscAtrybutu;
        if (zakresWartosciDTO.getWartoscDo() != null) {
            Integer dlugoscMax = Integer.parseInt(zakresWartosciDTO.getWartoscDo());
            // Only the reported value is shortened, and it keeps dlugoscMax + 1 characters: with
            // an upper bound of 5, "abcdefgh" is reported as "abcdef...". An upper bound that is
            // not a number makes parseInt throw.
            if (ucietaWartosc.length() > dlugoscMax) {
                ucietaWartosc = ucietaWartosc.substring(0, dlugoscMax + 1) + "...";
            }
        }
        return WalidacjaZakresWartosciHelper.sprawdzCzyWZakresie(dlugosc, zakresWartosciDTO) ?
                new AtrybutyBledu() : new AtrybutyBledu(nazwaAtrybutu, ucietaWartosc);
    }
}
