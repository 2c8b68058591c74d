/*
 * Yes/no value held both as display text and as a Boolean, so NIE reads as "Nie"/false and TAK as
 * "Tak"/true.
 */
package pl.gov.dorvelix.gesut.dak.enumy;

/**
 * Wartosc logiczna zapisana tekstowo.
 */
public enum TakNieEnum {
    NIE("Nie", false),
    TAK("Tak", true);

    private final String wartosc;

    private final Boolean wartoscBoolean;


    TakNieEnum(String wartosc, Boolean wartoscBoolean) {
        this.wartosc = wartosc;
        this.wartoscBoolean = wartoscBoolean;
    }

    public String getWartosc() {
        return wartosc;
    }

    public Boolean getWartoscBoolean() {
        return wartoscBoolean;
    }
}
