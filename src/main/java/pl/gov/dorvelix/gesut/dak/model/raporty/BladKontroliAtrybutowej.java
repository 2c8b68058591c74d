/*
 * Holds one error found by an attribute check as a JAXB-bound Lombok bean, with six String fields
 * that each map to a child element.
 */
package pl.gov.dorvelix.gesut.dak.model.raporty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "BladKontroliAtrybutowej")
public class BladKontroliAtrybutowej {

    @XmlElement(name = "Klasa")
    private String klasa;

    @XmlElement(name = "LokalnyID")
    private String lokalnyId;

    @XmlElement(name = "GMLID")
    private String gmlId;

    @XmlElement(name = "Atrybut1Wartosc")
    private String atrybut1Wartosc;

    @XmlElement(name = "Atrybut2Wartosc")
    private String atrybut2Wartosc;

    @XmlElement(name = "Atrybut3Wartosc")
    private String atrybut3Wartosc;

}
