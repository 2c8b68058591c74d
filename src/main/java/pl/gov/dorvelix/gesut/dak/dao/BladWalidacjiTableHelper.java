package pl.gov.dorvelix.gesut.dak.dao;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Klasa pomocnicza do obslugi tabeli błędów walidacji.
 * </p>
 * <p>
 * Zawiera nazwę tabeli, jej kolumn oraz typów kolumn.
 * </p>
 */
public interface BladWalidacjiTableHelper {

    /*
     * =========================
     * STALE NAZW TABEL I KOLUMN
     * =========================
     */

    String T_BLAD_WALIDACJI = "blad_walidacji";

    /**
     * Inserts never set the rowid column; it appears only in results of "select rowid, *".
     */
    String C_ROW_ID = "rowid";
    String C_NAZWA_PLIKU = "nazwa_pliku";
    String C_TYP = "typ";
    String C_LINIA = "linia";
    String C_KOMUNIKAT = "komunikat";
    /**
     * The CT_ constants hold SQL type names for the matching columns, for example CT_LINIA is the
     * type of the linia column.
     */
    String CT_NAZWA_PLIKU = "text";
    String CT_LINIA = "integer";
    String CT_KOMUNIKAT = "text";
    String CT_TYP = "char";


    /*
     * =============================
     * KOLEKCJE KOLUMN
     * =============================
     */

    static List<String> getColumnsWithoutRowId() {
        // The order here, with linia before typ, fixes the insert placeholder order and the
        // indexes from getIdx, for example nazwa_pliku maps to 1 and komunikat to 4.
        return Collections.unmodifiableList(Arrays.asList(
                C_NAZWA_PLIKU,
                C_LINIA,
                C_TYP,
                C_KOMUNIKAT
            )
        );
    }

    static List<String> getColumns() {
        return Collections.unmodifiableList(Arrays.asList(
                C_ROW_ID,
                C_NAZWA_PLIKU,
                C_LINIA,
                C_TYP,
                C_KOMUNIKAT
            )
        );
    }
}
