/*
 * Outcome of checking a file, each with a display code. zwrocEnum maps true to POZYTYWNY, false to
 * NEGATYWNY and null to NIE_WYKONANO.
 */
package pl.gov.dorvelix.gesut.dak.enumy;

public enum WynikKontroliPlikuEnum {

    POZYTYWNY("Pozytywny"),
    NEGATYWNY("Negatywny"),
    NIE_WYKONANO("Nie wykonano");

    private String kod;

    WynikKontroliPlikuEnum(String kod) {
        this.kod = kod;
    }

    public static WynikKontroliPlikuEnum zwrocEnum(Boolean bool) {
        if (bool ==null) {
            return WynikKontroliPlikuEnum.NIE_WYKONANO;
        }
        return bool ? POZYTYWNY : NEGATYWNY;
    }

    public String getKod() {
        return kod;
    }
}
