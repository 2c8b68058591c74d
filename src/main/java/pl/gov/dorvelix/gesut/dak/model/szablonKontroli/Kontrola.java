/*
 * Maps one control definition of a template: id and nazwa come from XML attributes, and the
 * remaining fields come from child elements that compose Atrybut, Klasy, AtrybutyDoRaportu and
 * WarunkiWejsciowe.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "Kontrola")
@Getter
@Setter
public class Kontrola {

    /**
     * The required flags on these members affect only schema generation; JAXB leaves missing ones
     * null on unmarshalling.
     */
    @XmlAttribute( name = "id", required = true)
    private String id;
    @XmlAttribute( name = "nazwa", required = true)
    private String nazwa;
    @XmlElement( name = "Atrybut", required = true)
    private Atrybut atrybut;
    @XmlElement( name = "Krytycznosc", required = true)
    private Integer krytycznosc;
    @XmlElement( name = "Komunikat", required = true)
    private String komunikat;
    @XmlElement( name = "Klasy", required = true)
    private Klasy klasy;
    /**
     * These last two elements are optional and stay null when absent.
     */
    @XmlElement( name = "AtrybutyDoRaportu")
    private AtrybutyDoRaportu atrybutyDoRaportu;
    @XmlElement( name = "WarunkiWejsciowe")
    private WarunkiWejsciowe warunkiWejsciowe;

}
