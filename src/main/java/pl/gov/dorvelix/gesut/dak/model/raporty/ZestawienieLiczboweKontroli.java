/*
 * Maps six Integer counters to same-named child elements of a ZestawienieLiczboweKontroli XML
 * root, with Lombok generating accessors, equals and hashCode.
 */
package pl.gov.dorvelix.gesut.dak.model.raporty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "ZestawienieLiczboweKontroli")
@Data
public class ZestawienieLiczboweKontroli {

    /**
     * Each counter starts at 0, so a freshly created instance marshals zeros rather than omitting
     * these elements.
     */
    @XmlElement( name = "Wykonano")
    private Integer wykonano = 0;
    @XmlElement( name = "Pozytywne")
    private Integer pozytywne = 0;
    @XmlElement( name = "Negatywne")
    private Integer negatywne = 0;
    @XmlElement( name = "WymagaInterpretacji")
    private Integer wymagaInterpretacji = 0;
    @XmlElement( name = "BladKrytyczny")
    private Integer bladKrytyczny = 0;
    @XmlElement( name = "Suma")
    private Integer suma = 0;
}
