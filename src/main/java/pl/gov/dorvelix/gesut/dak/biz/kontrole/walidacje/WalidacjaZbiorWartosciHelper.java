/*
 * Tests whether an attribute value matches any entry of an allowed-value list, checking the
 * entries in order.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje;

import java.util.List;

import org.joox.Match;

import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Wartosc;

public class WalidacjaZbiorWartosciHelper {
    public static boolean sprawdzCzyWZbiorze(String wartoscAtrybutu, List<Wartosc> wartosci, Match obiektAtrybutu) {
        // The first entry whose special-value rule gives a non-null verdict ends the loop with
        // that verdict, even if it is false. Otherwise the value is converted to the entry's type
        // and compared with equals. A failed conversion, or an empty list, gives false.
        for(Wartosc wartosc : wartosci) {
            Boolean czyWartoscSpecjalna = ObiektHelper.czySpelnioneWartosciSpecjalne(wartoscAtrybutu, wartosc.getValue(), obiektAtrybutu);
            if(czyWartoscSpecjalna != null) {
                return czyWartoscSpecjalna;
            }

            Object o1 = ObiektHelper.rzutujNaTyp(wartosc.getValue(), wartosc.getTyp());
            Object o2 = ObiektHelper.rzutujNaTyp(wartoscAtrybutu, wartosc.getTyp());
            if((o1 == null) || (o2 == null)) {
                return false;
            } else if(o1.equals(o2)){
                return true;
            }
        }

        return false;
    }
}
