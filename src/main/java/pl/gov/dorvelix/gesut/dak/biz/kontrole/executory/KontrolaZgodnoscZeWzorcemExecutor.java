/*
 * Checks that every text value of a feature attribute matches a regular expression.
 * ustawWzorzecISkompiluj stores and compiles the pattern, and kontroluj reuses it, so the setter
 * must run first. Each value that does not match turns the result negative and attaches an error
 * with that value, and a feature without the attribute passes.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.executory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joox.Match;
import org.w3c.dom.Element;

import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;

public class KontrolaZgodnoscZeWzorcemExecutor extends KontrolaExecutor {

    private String wzorzec;
    private Pattern pattern;

    @Override
    public WynikKontroli kontroluj(Match feature, String nazwaKontrolowanegoPliku) {
        Match atrybut = ObiektHelper.pobierzWartoscAtrybutu(feature, getAtrybut());

        WynikKontroli wynikKontroli = new WynikKontroli();
        wynikKontroli.setPozytywny(true);

        if (atrybut.isNotEmpty()) {

            for (Element element : atrybut.get()) {
                String wartoscAtrybutu = element.getTextContent();

                // matches() requires the whole text to fit, so with "\\d+" the value "12a" fails
                // even though it starts with digits. An empty element is also tested, so it fails
                // any pattern that needs at least one character.
                Matcher matcher = pattern.matcher(wartoscAtrybutu);

                if (!matcher.matches()) {
                    BladKontroli bladKontroli = budujBladKontroli(feature, wartoscAtrybutu, nazwaKontrolowanegoPliku);
                    wynikKontroli.setPozytywny(false);
                    wynikKontroli.setBladKontroli(bladKontroli);
                }
            }
        }

        return wynikKontroli;
    }

    private BladKontroli budujBladKontroli(Match feature, String wartoscAtrybutu, String nazwaKontrolowanegoPliku) {
        BladKontroli bladKontroli = generujBladKontroli(feature, nazwaKontrolowanegoPliku);
        bladKontroli.setAttr1Wart(wartoscAtrybutu);
        return bladKontroli;
    }

    public void ustawWzorzecISkompiluj(String wzorzec) {
        this.wzorzec = wzorzec;
        // Pattern.compile throws PatternSyntaxException for an invalid expression, so a bad
        // pattern is rejected here rather than on the first feature.
        this.pattern = Pattern.compile(wzorzec);

    }


    public Pattern getPattern() {
        return pattern;
    }
}
