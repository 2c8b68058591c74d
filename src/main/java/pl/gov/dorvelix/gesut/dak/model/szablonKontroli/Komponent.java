/*
 * Maps the Komponent element of a control template, which pairs the class groups with the
 * mechanism that holds the attribute control groups; JAXB binds the fields directly.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "Komponent")
@Getter
@Setter
public class Komponent {

    @XmlElement( name = "GrupyKlas", required = true)
    private GrupyKlas grupyKlas;

    @XmlElement( name = "MechanizmKontroliAtrybutowych", required = true)
    private MechanizmKontroliAtrybutowych mechanizmKontroliAtrybutowych;
}
