package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * Root of a control template: its version and the component holding the class groups and the
 * attribute control groups.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "SzablonKontroli")
@Getter
@Setter
public class SzablonKontroli {

    /**
     * Optional, unlike the required Komponent element. When the attribute is absent, the field
     * stays null.
     */
    @XmlAttribute( name = "version")
    private String version;

    @XmlElement( name = "Komponent", required = true)
    private Komponent komponent;
}
