/*
 * Defines the name of the control-error table and its column names, and returns two fixed column
 * lists: one without rowid and one with rowid in front. BledyKontroliTable builds its insert
 * statement from the list without rowid and finds each parameter position by a column's place in
 * that list.
 */
package pl.gov.dorvelix.gesut.dak.dao;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Klasa pomocnicza do obslugi tabeli błędów kontroli.
 * </p>
 * <p>
 * Zawiera nazwę tabeli oraz nazwy jej kolumn.
 * </p>
 */
public interface BladKontroliTableHelper {

    /*
     * =========================
     * STALE NAZW TABEL I KOLUMN
     * =========================
     */

    String T_BLAD_KONTROLI = "blad_kontroli";

    /**
     * rowid is left out of the insert column list and is read back by queries of the form "select
     * rowid, *".
     */
    String C_ROW_ID = "rowid";
    String C_NAZWA_PLIKU = "nazwa_pliku";

    String C_GRUPA_KONTROLI = "grupa_kontroli";

    String C_ID_KONT = "id_kont";
    String C_NAZWA_KONTROLI = "nazwa_kontroli";

    String C_KOMUNIKAT = "komunikat";
    String C_KLASA = "klasa";
    String C_ID_LOK = "id_lok";

    String C_GML_ID = "gml_id";

    String C_ATR1_NAZ = "atr1_naz";
    String C_ATR1_WART = "atr1_wart";

    String C_ATR2_NAZ = "atr2_naz";
    String C_ATR2_WART = "atr2_wart";

    String C_ATR3_NAZ = "atr3_naz";
    String C_ATR3_WART = "atr3_wart";



    /*
     * =============================
     * KOLEKCJE KOLUMN
     * =============================
     */

    static List<String> getColumnsWithoutRowId() {
        // The order sets the insert parameter positions, because getIdx returns indexOf + 1:
        // nazwa_pliku is parameter 1 and atr3_wart is parameter 14. A column added here also needs
        // a matching setString in setValues, or its parameter is left unset.
        return Collections.unmodifiableList(Arrays.asList(
                C_NAZWA_PLIKU,
                C_GRUPA_KONTROLI,
                C_ID_KONT,
                C_NAZWA_KONTROLI,
                C_KOMUNIKAT,
                C_KLASA,
                C_ID_LOK,
                C_GML_ID,
                C_ATR1_NAZ,
                C_ATR1_WART,
                C_ATR2_NAZ,
                C_ATR2_WART,
                C_ATR3_NAZ,
                C_ATR3_WART
        ));
    }

    static List<String> getColumns() {
        // Same order as the list without rowid, with rowid first, so each other column sits one
        // place later here.
        return Collections.unmodifiableList(Arrays.asList(
                C_ROW_ID,
                C_NAZWA_PLIKU,
                C_GRUPA_KONTROLI,
                C_ID_KONT,
                C_NAZWA_KONTROLI,
                C_KOMUNIKAT,
                C_KLASA,
                C_ID_LOK,
                C_GML_ID,
                C_ATR1_NAZ,
                C_ATR1_WART,
                C_ATR2_NAZ,
                C_ATR2_WART,
                C_ATR3_NAZ,
                C_ATR3_WART
        ));
    }

}
