/*
 * Maps one named group definition, pairing its Nazwa text with a Klasy element of group and class
 * name lists.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "GrupaDefinicja")
@Getter
@Setter
public class GrupaDefinicja {
    @XmlElement( name = "Nazwa")
    private String nazwa;
    /**
     * Klasy is the same type that Kontrola uses.
     */
    @XmlElement( name = "Klasy")
    private Klasy klasy;
}
