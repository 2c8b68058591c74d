/*
 * Carries up to three name/value attribute pairs describing an error, plus a flag telling whether
 * an error is present. Lombok @Data generates getters, setters, equals, hashCode and toString for
 * every field, including the package-private flag.
 */
package pl.gov.dorvelix.gesut.dak.model.kontrole;

import lombok.Data;

@Data
public class AtrybutyBledu {

    /**
     * True after any constructor that takes arguments; the no-argument constructor leaves it
     * false.
     */
    boolean blad;

    //atr 1
    private String attr1Naz;
    private String attr1Wart;
    //atr 2
    private String attr2Naz;
    private String attr2Wart;
    //atr 3
    private String attr3Naz;
    private String attr3Wart;

    /**
     * Leaves every attribute null and blad false, so an instance built this way means no error.
     */
    public AtrybutyBledu() {

    }

    /**
     * Sets only the first pair; the second and third pairs stay null.
     */
    public AtrybutyBledu(String attr1Naz, String attr1Wart) {
        blad = true;
        this.attr1Naz = attr1Naz;
        this.attr1Wart = attr1Wart;
    }

    public AtrybutyBledu(String attr1Naz, String attr1Wart, String attr2Naz, String attr2Wart) {
        blad = true;
        this.attr1Naz = attr1Naz;
        this.attr1Wart = attr1Wart;
        this.attr2Naz = attr2Naz;
        this.attr2Wart = attr2Wart;

    }

    public AtrybutyBledu(String attr1Naz, String attr1Wart, String attr2Naz, String attr2Wart, String attr3Naz, String attr3Wart) {
        blad = true;
        this.attr1Naz = attr1Naz;
        this.attr1Wart = attr1Wart;
        this.attr2Naz = attr2Naz;
        this.attr2Wart = attr2Wart;
        this.attr3Naz = attr3Naz;
        this.attr3Wart = attr3Wart;
    }
}
