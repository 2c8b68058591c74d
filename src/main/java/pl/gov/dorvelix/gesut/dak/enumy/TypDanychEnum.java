package pl.gov.dorvelix.gesut.dak.enumy;

/**
 * Typ danych uzywanych w szablonach kontroli
 */
public enum TypDanychEnum {
    /**
     * Types that values in control templates can be compared as.
     */
    STRING,
    INTEGER,
    DOUBLE,
    DATE,
    BOOLEAN
}
