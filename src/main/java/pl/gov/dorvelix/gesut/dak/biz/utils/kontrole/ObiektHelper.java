/*
 * Static helpers used by object checks on GML features held as jOOX matches: they read a feature's
 * local identifier, gml id and attribute values, convert text values to typed Java objects, and
 * interpret special values and nil markers. An Atrybut describes a path into the feature: its own
 * nazwaAtrybutu, optionally followed by a podrzedny whose name is one more element step and whose
 * nested Atrybut continues the path. pobierzWartoscAtrybutu resolves that path to elements,
 * pobierzWartoscAtrybutuDoRaportu turns it into report text, and pobierzNazweAtrybutu and
 * zwrocNazweAtrybutu derive names from the same chain.
 */
package pl.gov.dorvelix.gesut.dak.biz.utils.kontrole;

import com.google.common.base.Strings;

import java.time.LocalDateTime;

import org.apache.log4j.Logger;
import org.joox.Match;

import pl.gov.dorvelix.gesut.dak.biz.utils.DateUtils;
import pl.gov.dorvelix.gesut.dak.enumy.TypDanychEnum;
import pl.gov.dorvelix.gesut.dak.enumy.WartosciSpecjalneEnum;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Atrybut;

/**
 * Zestaw metod pomocniczych przy kontrolach obiektów
 */
public class ObiektHelper {

    private static final Logger log = Logger.getLogger(ObiektHelper.class);

    /**
     * String markers compared against template values: SYSDATE in rzutujNaTyp, TRUE and the
     * attribute names in the nil and srsName checks.
     */
    public static final String SYSDATE = "SYSDATE";
    public static final String TRUE = "true";
    public static final String ATTR_NIL = "nil";
    public static final String ATTR_NIL_REASON = "nilReason";
    public static final String ATTR_SRS_NAME = "srsName";
    public static final String ANY = "any";
    public static final String NULL = "null";

    /**
     * Only static members, so no instances are created.
     */
    private ObiektHelper(){
    }

    /**
     * Follows the child path idIIP, BT_Identyfikator, lokalnyId under the feature and returns the
     * text of the element it reaches.
     */
    public static String pobierzIdLokalny(Match feature) {
        return feature.child("idIIP").child("BT_Identyfikator").child("lokalnyId").text();
    }

    public static String pobierzGmlId(Match feature) {
        return feature.attr("id");
    }

    /**
     * Uses the attribute's own report name if set; otherwise it recurses into the nested Atrybut
     * of the podrzedny, so the first report name found down the chain wins, and null comes back
     * when none is set.
     */
    public static String pobierzNazweDoRaportu(Atrybut atrybut) {
        if (atrybut != null && atrybut.getNazwaDoRaportu() != null) {
            return atrybut.getNazwaDoRaportu();
        }
        else if (atrybut.getPodrzedny() != null && atrybut.getPodrzedny().getAtrybut() != null) {
            return pobierzNazweDoRaportu(atrybut.getPodrzedny().getAtrybut());
        }
        else
            return null;
    }


    /**
     * Resolves the path in steps: direct children named nazwaAtrybutu (or the feature itself when
     * the name is null), then children named after the podrzedny, then any descendants named after
     * the nested Atrybut. For example, name "a" with podrzedny "B" whose atrybut is "c" selects
     * feature/a/B//c. Only one podrzedny level is followed here.
     */
    public static Match pobierzWartoscAtrybutu(Match feature, Atrybut atrybut) {
        Match match = feature;
        Atrybut atrybutTymczasowy = atrybut;

        // TODO: dodatkowo sprawdzać, czy element ma nillReason
        if (atrybutTymczasowy.getNazwaAtrybutu() != null) {
            match = feature.children(atrybutTymczasowy.getNazwaAtrybutu());
        }

        if (atrybutTymczasowy.getPodrzedny() != null) {
            match = match.children(atrybutTymczasowy.getPodrzedny().getNazwaAtrybutu());
            atrybutTymczasowy = atrybutTymczasowy.getPodrzedny().getAtrybut();
            match = match.find(atrybutTymczasowy.getNazwaAtrybutu());
        }

        return match;
    }

    public static String pobierzWartoscAtrybutuDoRaportu(Match feature, Atrybut atrybut) {
        Match obiektAtrybutu = ObiektHelper.pobierzWartoscAtrybutu(feature, atrybut);
        // Found elements give their text, except an empty ges:adresPRG element, which gives the
        // xlink:href of the first match instead.
        if (obiektAtrybutu.isNotEmpty()) {
            String wartosc = obiektAtrybutu.text();
            if (Strings.isNullOrEmpty(wartosc) && obiektAtrybutu.get(0).getTagName().equalsIgnoreCase("ges:adresPRG")) {
                return obiektAtrybutu.get(0).getAttribute("xlink:href");
            }
            return obiektAtrybutu.text();
        }
        else if (zwrocNazweAtrybutu(atrybut).contains("_nilReason")) {
            String nazwaAtrybutu = zwrocNazweAtrybutu(atrybut).split("_")[0];
            Match obiektZNil = feature.find(nazwaAtrybutu);
            return obiektZNil.attr(ATTR_NIL_REASON);
        }
        else if (zwrocNazweAtrybutu(atrybut).contains("_srsName")) {
            String nazwaAtrybutu = zwrocNazweAtrybutu(atrybut).split("_")[0];
            Match obiekt = feature.find(nazwaAtrybutu);
            if(obiekt.isNotEmpty()) {
                // The srsName is read from the first child of the found element, the geometry
                // inside it; if the element is missing, the result is null.
                Match geometria = obiekt.child();
                return geometria.attr(ATTR_SRS_NAME);
            }
        }

        return null;
    }


    /**
     * Null or empty text always gives null. Parse failures for INTEGER and DOUBLE are not caught
     * here, BOOLEAN turns anything but a case-insensitive "true" into false, and "SYSDATE" in any
     * case gives the current time instead of being parsed.
     */
    public static Object rzutujNaTyp(String wartosc, TypDanychEnum typDanych) {
        if( Strings.isNullOrEmpty(wartosc) )
            return null;

        switch ( typDanych ) {
            case STRING:
                return wartosc;
            case INTEGER:
                return Integer.parseInt(wartosc);
            case DATE:
                if( SYSDATE.equalsIgnoreCase(wartosc) )
                    return LocalDateTime.now();
                else
                    return DateUtils.parsujDateLDT(wartosc);
            case DOUBLE:
                return Double.parseDouble(wartosc);
            case BOOLEAN:
                return Boolean.parseBoolean(wartosc);
            default:
                return null;
        }
    }

    /**
     * Accepts the type name in any case, so "integer" maps to INTEGER; an unknown name is logged
     * and gives null rather than an exception.
     */
    public static Object rzutujNaTyp(String wartosc, String typ) {
        TypDanychEnum typDanych;
        try{
            typDanych = TypDanychEnum.valueOf(typ.toUpperCase());
        } catch (IllegalArgumentException e) {
            log.error("Blad rzutowania wartosci: " + wartosc + ", typ: " + typ, e);
            return null;
        }
        return rzutujNaTyp(wartosc, typDanych);
    }

    /**
     * Sprawdzanie, czy dana wartość atrybutu spełnia wartość ze zbioru:
     * WartosciSpecjalneEnum
     * @param wartoscAtrybutu
     * @param wartoscZeZbioru
     * @return wynik badania - null, jeśli powyższy enum nie ma takiej wartości
     */
    public static Boolean czySpelnioneWartosciSpecjalne(String wartoscAtrybutu, String wartoscZeZbioru, Match obiektAtrybutu) {
        // A set value that is not a WartosciSpecjalneEnum name gives null, so the caller can tell
        // it apart from a false result.
        WartosciSpecjalneEnum wartoscSpecjalna;
        try {
            wartoscSpecjalna = WartosciSpecjalneEnum.valueOf(wartoscZeZbioru.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }

        // ANY needs a non-empty value; NULL is met only by a null value, so an empty string fails
        // it. Other constants fall through to null.
        switch (wartoscSpecjalna) {
            case ANY:
                return wartoscAtrybutu != null && !wartoscAtrybutu.isEmpty();
            case NULL:
                return wartoscAtrybutu == null;
        }

        return null;
    }

    /**
     * Case-insensitive "TAK" and "NIE" map to true and false; anything else, including null, gives
     * null.
     */
    public static Boolean parsujBoolean(String bool) {
        if ( "TAK".equalsIgnoreCase(bool) )
            return true;
        else if ( "NIE".equalsIgnoreCase(bool) )
            return false;
        else
            return null;
    }

    /**
     * Builds a key from the whole chain: the own name, then each podrzedny name with no separator,
     * walking every level.
     */
    public static String pobierzNazweAtrybutu(Atrybut atrybut) {

        if (atrybut == null) return null;

        StringBuilder stringBuilder = new StringBuilder();
        Atrybut atrybutTymczasowy = atrybut;

        if (atrybutTymczasowy.getNazwaAtrybutu() != null) {
            stringBuilder.append(atrybutTymczasowy.getNazwaAtrybutu());
        }

        while (atrybutTymczasowy.getPodrzedny() != null) {
            stringBuilder.append(atrybutTymczasowy.getPodrzedny().getNazwaAtrybutu());
            atrybutTymczasowy = atrybutTymczasowy.getPodrzedny().getAtrybut();
        }


        /* TODO: Dodanie nazwy również dla ostatniego atrybutu.
           Na razie pod warunkiem, że nazwa nie jest dodana w poprzednich krokach. Jest jeszcze potrzebne rozpoznanie nazwy atrybutu, dla którego zdefiniowano podatrybuty.
        */
        if ( atrybutTymczasowy.getNazwaAtrybutu() != null  && !stringBuilder.toString().equals(atrybutTymczasowy.getNazwaAtrybutu())) {
            // Adds the last nested name after a colon unless it alone already forms the key. With
            // "a", podrzedny "B" and nested "c" the result is "aB:c"; a plain attribute "a" stays
            // "a".
            stringBuilder.append(":");
            stringBuilder.append(atrybutTymczasowy.getNazwaAtrybutu());
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the first non-null nazwaAtrybutu going down the nested Atrybut chain, skipping
     * podrzedny names; a null name requires a podrzedny, since it is dereferenced.
     */
    public static String zwrocNazweAtrybutu(Atrybut atrybut) {

        if (atrybut == null) return null;

        if (atrybut.getNazwaAtrybutu() == null) return zwrocNazweAtrybutu(atrybut.getPodrzedny().getAtrybut());



        return atrybut.getNazwaAtrybutu();
    }

    /**
     * Metoda sprawdza czy obiekt atrybutu zawiera atrybut nil o wartosci true
     * @param obiektAtrybutu
     * @return true|false
     */
    public static boolean czyElementNil(Match obiektAtrybutu) {
        // Only the exact, case-sensitive value "true" counts, so nil="TRUE" gives false.
        String wartoscEl = obiektAtrybutu.attr(ATTR_NIL);
        return !Strings.isNullOrEmpty(wartoscEl) && TRUE.equals(wartoscEl);
    }


    /**
     * Applies only to an attribute with no own name but a podrzedny; it searches descendants named
     * after the podrzedny and returns true when their nil attribute reads as non-null, whatever
     * its value.
     */
    public static boolean czyWypelnionyNilElementNadrzedny(Match obiekt, Atrybut atrybut) {

        if (atrybut.getNazwaAtrybutu() == null && atrybut.getPodrzedny() != null) {
            String nazwaAtrybutuNadrzednego = atrybut.getPodrzedny().getNazwaAtrybutu();

            Match obiektNadrzedny = obiekt.find(nazwaAtrybutuNadrzednego);
            if (obiektNadrzedny != null && obiektNadrzedny.attr(ObiektHelper.ATTR_NIL) != null) {
                return true;
            }
        }
        return false;
    }


}
