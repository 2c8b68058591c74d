/*
 * Compares one attribute of a feature with another attribute of the same feature, using an
 * operator and a data type that ustawDane sets before kontroluj runs. kontroluj reads both
 * attributes through ObiektHelper. When both are present, it tests each value of the first against
 * the text of the second with czySpelniaWarunek. That method picks a type-specific comparison,
 * which parses both strings and applies the operator. A failing value turns the result negative
 * and attaches an error with both values and the compared attribute's name, while missing
 * attributes or blank values pass.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.executory;

import com.google.common.base.Strings;

import java.time.LocalDateTime;
import java.util.stream.Stream;

import org.apache.log4j.Logger;
import org.joox.Match;
import org.w3c.dom.Element;

import pl.gov.dorvelix.gesut.dak.biz.utils.DateUtils;
import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.enumy.OperatorEnum;
import pl.gov.dorvelix.gesut.dak.enumy.TypDanychEnum;
import pl.gov.dorvelix.gesut.dak.model.kontrole.BladKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.WynikKontroli;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaPorownanieAtrybutow.PorownywanyAtrybut;

public class KontrolaPorownanieAtrybutowExecutor extends KontrolaExecutor {

    private static final Logger log = Logger.getLogger(KontrolaPorownanieAtrybutowExecutor.class);

    /**
     * ustawDane sets these three fields and kontroluj reads all of them, so ustawDane must run
     * first.
     */
    private PorownywanyAtrybut porownywanyAtrybut;
    private OperatorEnum operator;
    private TypDanychEnum typ;

    @Override
    public WynikKontroli kontroluj(Match feature, String nazwaKontrolowanegoPliku) {
        WynikKontroli wynikKontroli = new WynikKontroli();
        Match obiektAtrybutu = ObiektHelper.pobierzWartoscAtrybutu(feature, getAtrybut());

        Match porownywanyObiekt = ObiektHelper.pobierzWartoscAtrybutu(feature, porownywanyAtrybut.getAtrybut());
        // The result starts positive and only a failed comparison turns it negative, so a feature
        // lacking either attribute passes.
        wynikKontroli.setPozytywny(true);

        if (!obiektAtrybutu.isEmpty() && !porownywanyObiekt.isEmpty()) {
            for (Element element : obiektAtrybutu.get()) {

                String wartoscAtrybutu = element.getTextContent();
                // The right-hand value is the same for every element of the first attribute; only
                // the left-hand value changes per iteration.
                String porownywanaWartosc = porownywanyObiekt.text();

                if (!czySpelniaWarunek(wartoscAtrybutu, porownywanaWartosc, operator, typ)) {
                    wynikKontroli.setPozytywny(false);
                    // An error is built for each failing element, so it reports that element's own
                    // value rather than the first one found.
                    BladKontroli bladKontroli = budujBladKontroli(feature, wartoscAtrybutu, porownywanyAtrybut, porownywanaWartosc, nazwaKontrolowanegoPliku);
                    wynikKontroli.setBladKontroli(bladKontroli);
                }
            }
        }

        return wynikKontroli;
    }

    public void ustawDane(String operator, PorownywanyAtrybut porownywanyAtrybut, String typDanych) {
        // The operator name is turned into an enum by OperatorEnum.zwrocEnum; the compared
        // attribute is stored as given.
        this.operator = OperatorEnum.zwrocEnum(operator);
        this.porownywanyAtrybut = porownywanyAtrybut;

        // The type name is matched case-insensitively against each constant's toString, so "date"
        // and "DATE" select the same type, and a name with no match leaves typ null.
        this.typ = Stream
            .of(TypDanychEnum.values())
            .filter(t -> t.toString().equalsIgnoreCase(typDanych))
            .findFirst()
            .orElse(null);

    }

    private boolean czySpelniaWarunek(String wartoscAtrybutu, String porownywanaWartosc, OperatorEnum operator, TypDanychEnum typ) {

        // A blank or absent value on either side counts as meeting the condition, so empty values
        // never raise an error here.
        if (Strings.isNullOrEmpty(wartoscAtrybutu) || Strings.isNullOrEmpty(porownywanaWartosc)) {
            return true;
        }
        switch (typ) {
            case DATE: return czySpelniaWarunekData(wartoscAtrybutu, porownywanaWartosc, operator);
            case INTEGER: return czySpelniaWarunekInteger(wartoscAtrybutu, porownywanaWartosc, operator);
            case DOUBLE: return czySpelniaWarunekDouble(wartoscAtrybutu, porownywanaWartosc, operator);
            case BOOLEAN: return czySpelniaWarunekBoolean(wartoscAtrybutu, porownywanaWartosc, operator);
            case STRING: return czySpelniaWarunekString(wartoscAtrybutu, porownywanaWartosc, operator);
            // A type without its own branch fails the check.
            default:
                return false;
        }

    }

    private BladKontroli budujBladKontroli(Match feature, String wartoscAtrybutu, PorownywanyAtrybut porownywanyAtrybut, String porownywanaWartosc, String nazwaKontrolowanegoPliku) {
        // generujBladKontroli fills the common error fields; this adds the first value and the
        // second attribute's name and value.
        BladKontroli bladKontroli = generujBladKontroli(feature, nazwaKontrolowanegoPliku);
        bladKontroli.setAttr1Wart(wartoscAtrybutu);
        bladKontroli.setAttr2Naz(ObiektHelper.pobierzNazweAtrybutu(porownywanyAtrybut.getAtrybut()));
        bladKontroli.setAttr2Wart(porownywanaWartosc);
        return bladKontroli;

    }

    /**
     * The ordering operators compare the full date-time, but ROWNY and ROZNY compare only the
     * calendar date. For two values on the same day at 10:00 and 12:00, MNIEJSZY is true, ROWNY is
     * true and ROZNY is false.
     */
    private boolean czySpelniaWarunekData(String wartoscAtrybutu, String porownywanaWartosc, OperatorEnum operator) {
        LocalDateTime wartoscAtrybutuDate = DateUtils.parsujDateLDT(wartoscAtrybutu);
        LocalDateTime wartoscPorownywanaDate = DateUtils.parsujDateLDT(porownywanaWartosc);

        switch (operator) {
            case MNIEJSZY:
                return wartoscAtrybutuDate.isBefore(wartoscPorownywanaDate);
            case MNIEJSZY_ROWNY:
                // "Not after" means before or equal, which gives less-or-equal.
                return !wartoscAtrybutuDate.isAfter(wartoscPorownywanaDate);
            case ROWNY:
                return wartoscAtrybutuDate.toLocalDate().equals(wartoscPorownywanaDate.toLocalDate());
            case WIEKSZY:
                return wartoscAtrybutuDate.isAfter(wartoscPorownywanaDate);
            case WIEKSZY_ROWNY:
                return !wartoscAtrybutuDate.isBefore(wartoscPorownywanaDate);
            case ROZNY:
                return !wartoscAtrybutuDate.toLocalDate().equals(wartoscPorownywanaDate.toLocalDate());
            default:
                return false;
        }
    }

    private boolean czySpelniaWarunekInteger(String wartoscAtrybutu, String porownywanaWartosc, OperatorEnum operator) {
        // Integer.parseInt throws NumberFormatException on text such as "1.5" or " 7", and nothing
        // in this class catches it.
        Integer wartoscAtrybutuInt = Integer.parseInt(wartoscAtrybutu);
        Integer wartoscPorownywanaInt = Integer.parseInt(porownywanaWartosc);

        switch (operator) {
            case MNIEJSZY: return wartoscAtrybutuInt < wartoscPorownywanaInt;
            case MNIEJSZY_ROWNY: return wartoscAtrybutuInt <= wartoscPorownywanaInt;
            // The relational operators unbox automatically, but equality goes through equals
            // because == on two Integer objects would compare references.
            case ROWNY: return wartoscAtrybutuInt.equals(wartoscPorownywanaInt);
            case WIEKSZY: return wartoscAtrybutuInt > wartoscPorownywanaInt;
            case WIEKSZY_ROWNY: return wartoscAtrybutuInt >= wartoscPorownywanaInt;
            case ROZNY: return !wartoscAtrybutuInt.equals(wartoscPorownywanaInt);
            default:
                return false;
        }

    }

    private boolean czySpelniaWarunekDouble(String wartoscAtrybutu, String porownywanaWartosc, OperatorEnum operator) {
        // Double.parseDouble accepts forms such as "1e3" and "1.5", so these compare as numbers.
        Double wartoscAtrybutuDouble = Double.parseDouble(wartoscAtrybutu);
        Double wartoscPorownywanaDouble = Double.parseDouble(porownywanaWartosc);

        switch (operator) {
            case MNIEJSZY: return wartoscAtrybutuDouble < wartoscPorownywanaDouble;
            case MNIEJSZY_ROWNY: return wartoscAtrybutuDouble <= wartoscPorownywanaDouble;
            // Double.equals compares bit patterns, so 0.0 and -0.0 count as different and NaN
            // equals NaN, unlike the == operator.
            case ROWNY: return wartoscAtrybutuDouble.equals(wartoscPorownywanaDouble);
            case WIEKSZY: return wartoscAtrybutuDouble > wartoscPorownywanaDouble;
            case WIEKSZY_ROWNY: return wartoscAtrybutuDouble >= wartoscPorownywanaDouble;
            case ROZNY: return !wartoscAtrybutuDouble.equals(wartoscPorownywanaDouble);
            default:
                return false;
        }
    }

    /**
     * Both strings are parsed by ObiektHelper.parsujBoolean. Only ROWNY and ROZNY apply to
     * booleans, and any other operator is logged and fails the check.
     */
    private boolean czySpelniaWarunekBoolean(String wartoscAtrybutu, String porownywanaWartosc, OperatorEnum operator) {
        Boolean wartoscAtrybutuBool = ObiektHelper.parsujBoolean(wartoscAtrybutu);
        Boolean wartoscPorownywanaBool = ObiektHelper.parsujBoolean(porownywanaWartosc);

        if (operator.equals(OperatorEnum.ROWNY)) {
            return wartoscAtrybutuBool.equals(wartoscPorownywanaBool);
        } else if (operator.equals(OperatorEnum.ROZNY)) {
            return !wartoscAtrybutuBool.equals(wartoscPorownywanaBool);
        }

        log.error("NIEOBSLUGIWANY OPERATOR");
        return false;

    }

    private boolean czySpelniaWarunekString(String wartoscAtrybutu, String porownywanaWartosc, OperatorEnum operator) {
        if (operator.equals(OperatorEnum.ROWNY)) {
            // Equality is exact and case-sensitive, so "A" against "a" fails ROWNY and passes
            // ROZNY.
            return wartoscAtrybutu.equals(porownywanaWartosc);
        } else if (operator.equals(OperatorEnum.ROZNY)) {
            return !wartoscAtrybutu.equals(porownywanaWartosc);
        }

        log.error("NIEOBSLUGIWANY OPERATOR");
        return false;

    }



}
