/*
 * Holds one control error row as plain String fields. Lombok supplies accessors, toString, a
 * builder, and both no-argument and all-arguments constructors.
 */
package pl.gov.dorvelix.gesut.dak.model.kontrole;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BladKontroli {

    /**
     * Fields not set through the builder or setters stay null.
     */
    private String rowId;
    private String nazwaPliku;
    private String grupaKontroli;
    private String idKont;
    private String nazwaKontroli;
    private String komunikat;

    private String klasa;
    private String idLokalne;
    private String gmlId;

    //atr 1
    private String attr1Naz;
    /**
     * These three pairs follow the same naming as AtrybutyBledu.
     */
    private String attr1Wart;
    //atr 2
    private String attr2Naz;
    private String attr2Wart;
    //atr 3
    private String attr3Naz;
    private String attr3Wart;

}
