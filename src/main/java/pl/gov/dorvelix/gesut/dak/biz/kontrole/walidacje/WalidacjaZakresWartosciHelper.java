/*
 * Checks whether an attribute value, given as text, lies within a range whose lower and upper
 * bounds are each optional, typed, and either inclusive or exclusive. The public check combines a
 * lower-bound test and an upper-bound test. Each test reads its bound's type name, dispatches to
 * an integer, double or date comparison, and parses both the attribute and the bound as that type.
 * utworzDTO builds the range object that these checks read from a template range model.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje;

import java.time.LocalDateTime;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.dto.ZakresWartosciDTO;
import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.enumy.TypDanychEnum;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.ZakresWartosci;

public class WalidacjaZakresWartosciHelper {
    /**
     * Both bounds must pass, and the && short-circuits, so the upper bound is not parsed when the
     * lower one fails. Example: value "5" with lower bound "5" exclusive and upper bound "10"
     * inclusive gives 5 < 5, which is false, so the result is false.
     */
    public static boolean sprawdzCzyWZakresie(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        return sprawdzCzyWartoscOdWZakresie(wartoscAtrybutu, zakres) && sprawdzCzyWartoscDoWZakresie(wartoscAtrybutu, zakres);
    }

    private static boolean sprawdzCzyWartoscOdWZakresie(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        if(zakres.getWartoscOd() == null) {
            /*
            Brak wartości od oznacza, że nie chcemy sprawdzać dolnej granicy przedziału
             */
            return true;
        }

        // The type name is matched case-insensitively by upper-casing it. A name that is not a
        // TypDanychEnum constant makes valueOf throw IllegalArgumentException, and a null type
        // name throws NullPointerException.
        TypDanychEnum typ = TypDanychEnum.valueOf(zakres.getWartoscOdTyp().toUpperCase());
        switch(typ) {
            case INTEGER:
                return sprawdzWartoscOdInteger(wartoscAtrybutu, zakres);
            case DOUBLE:
                return sprawdzWartoscOdDouble(wartoscAtrybutu, zakres);
            case DATE:
                return sprawdzWartoscOdDate(wartoscAtrybutu, zakres);

            // Any type other than INTEGER, DOUBLE and DATE fails the check rather than skipping
            // it.
            default:
                return false;
        }
    }

    private static boolean sprawdzWartoscOdInteger(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        // Unparsable attribute or bound text throws NumberFormatException, and nothing here
        // catches it.
        Integer wartosc = Integer.parseInt(wartoscAtrybutu);
        Integer wartoscGraniczna = Integer.parseInt(zakres.getWartoscOd());
        // With an inclusive bound of 3, the value 3 passes; with an exclusive bound, only 4 and up
        // pass.
        if(zakres.isWartoscOdWlacznie()) {
            return wartoscGraniczna <= wartosc;
        } else {
            return wartoscGraniczna < wartosc;
        }
    }

    private static boolean sprawdzWartoscOdDouble(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        // A NaN on either side makes both comparisons false, so the value fails.
        Double wartosc = Double.parseDouble(wartoscAtrybutu);
        Double wartoscGraniczna = Double.parseDouble(zakres.getWartoscOd());
        if(zakres.isWartoscOdWlacznie()) {
            return wartoscGraniczna <= wartosc;
        } else {
            return wartoscGraniczna < wartosc;
        }

    }

    private static boolean sprawdzWartoscOdDate(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        // Both strings are converted by the shared type-conversion helper and cast to
        // LocalDateTime.
        LocalDateTime wartosc = (LocalDateTime) ObiektHelper.rzutujNaTyp(wartoscAtrybutu, TypDanychEnum.DATE);
        LocalDateTime wartoscGraniczna = (LocalDateTime) ObiektHelper.rzutujNaTyp(zakres.getWartoscOd(), TypDanychEnum.DATE);
        if(zakres.isWartoscOdWlacznie()) {
            // A bound that is not after the value means bound <= value, which is the inclusive
            // form; isBefore gives the strict form.
            return ! wartoscGraniczna.isAfter(wartosc);
        } else {
            return wartoscGraniczna.isBefore(wartosc);
        }
    }

    private static boolean sprawdzCzyWartoscDoWZakresie(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        if(zakres.getWartoscDo() == null) {
            /*
            Brak wartości do oznacza, że nie chcemy sprawdzać górnej granicy przedziału
             */
            return true;
        }

        // This uses the same type lookup and exceptions as the lower bound, but reads the upper
        // bound's own type, which may differ from the lower one.
        TypDanychEnum typ = TypDanychEnum.valueOf(zakres.getWartoscDoTyp().toUpperCase());
        switch(typ) {
            case INTEGER:
                return sprawdzWartoscDoInteger(wartoscAtrybutu, zakres);
            case DOUBLE:
                return sprawdzWartoscDoDouble(wartoscAtrybutu, zakres);
            case DATE:
                return sprawdzWartoscDoDate(wartoscAtrybutu, zakres);

            default:
                return false;
        }
    }

    private static boolean sprawdzWartoscDoInteger(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        Integer wartosc = Integer.parseInt(wartoscAtrybutu);
        Integer wartoscGraniczna = Integer.parseInt(zakres.getWartoscDo());
        if(zakres.isWartoscDoWlacznie()) {
            return wartoscGraniczna >= wartosc;
        } else {
            return wartoscGraniczna > wartosc;
        }
    }

    private static boolean sprawdzWartoscDoDouble(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        Double wartosc = Double.parseDouble(wartoscAtrybutu);
        Double wartoscGraniczna = Double.parseDouble(zakres.getWartoscDo());
        if(zakres.isWartoscDoWlacznie()) {
            return wartoscGraniczna >= wartosc;
        } else {
            return wartoscGraniczna > wartosc;
        }

    }

    private static boolean sprawdzWartoscDoDate(String wartoscAtrybutu, ZakresWartosciDTO zakres) {
        LocalDateTime wartosc = (LocalDateTime) ObiektHelper.rzutujNaTyp(wartoscAtrybutu, TypDanychEnum.DATE);
        LocalDateTime wartoscGraniczna = (LocalDateTime) ObiektHelper.rzutujNaTyp(zakres.getWartoscDo(), TypDanychEnum.DATE);
        if(zakres.isWartoscDoWlacznie()) {
            // A bound that is not before the value means bound >= value, which is the inclusive
            // upper limit.
            return ! wartoscGraniczna.isBefore(wartosc);
        } else {
            return wartoscGraniczna.isAfter(wartosc);
        }
    }

    /**
     * A bound absent from the model leaves its value null in the DTO, so the check skips that
     * side; its inclusive flag stays false and its type stays null.
     */
    public static ZakresWartosciDTO utworzDTO(ZakresWartosci zakres) {
        ZakresWartosciDTO zakresWartosciDTO = new ZakresWartosciDTO();

        if(zakres.getWartoscOd() != null) {
            zakresWartosciDTO.setWartoscOd(zakres.getWartoscOd().getWartosc().getValue());
            zakresWartosciDTO.setWartoscOdWlacznie(ObiektHelper.parsujBoolean(zakres.getWartoscOd().getWlacznie()));
            zakresWartosciDTO.setWartoscOdTyp(zakres.getWartoscOd().getWartosc().getTyp());
        }

        if(zakres.getWartoscDo() != null) {
            zakresWartosciDTO.setWartoscDo(zakres.getWartoscDo().getWartosc().getValue());
            zakresWartosciDTO.setWartoscDoWlacznie(ObiektHelper.parsujBoolean(zakres.getWartoscDo().getWlacznie()));
            zakresWartosciDTO.setWartoscDoTyp(zakres.getWartoscDo().getWartosc().getTyp());
        }

        return zakresWartosciDTO;
    }
}
