package pl.gov.dorvelix.gesut.dak.enumy;

import java.util.stream.Stream;

/**
 * Operatory uzywane w szablonach kontroli do porownywania wartosci
 */
public enum OperatorEnum {

    MNIEJSZY("mniejszy"),
    MNIEJSZY_ROWNY("mniejszyRowny"),
    ROWNY("rowny"),
    WIEKSZY("wiekszy"),
    WIEKSZY_ROWNY("wiekszyRowny"),
    ROZNY("rozny");

    private String wartosc;

    OperatorEnum(String wartosc) {
        this.wartosc = wartosc;
    }

    /**
     * Zwraca wartosc enuma na podstawie wartosci tekstowej {@link #wartosc}
     *
     * @param wartosc wartosc
     * @return enum
     */
    public static OperatorEnum zwrocEnum(String wartosc) {
        // Matching ignores case, so "Rowny" and "ROWNY" both give ROWNY; an unknown or null text
        // gives null rather than an exception.
        return Stream.of(OperatorEnum.values())
                .filter(e -> e.wartosc.equalsIgnoreCase(wartosc))
                .findFirst()
                .orElse(null);
    }

    public String getWartosc() {
        return wartosc;
    }
}
