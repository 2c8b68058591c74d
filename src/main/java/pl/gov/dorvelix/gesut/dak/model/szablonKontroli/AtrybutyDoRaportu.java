/*
 * Wraps the Atrybut entries that a Kontrola lists under its AtrybutyDoRaportu element.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "AtrybutyDoRaportu")
@Getter
@Setter
public class AtrybutyDoRaportu {
    /**
     * Repeated Atrybut children bind straight into this list with no extra wrapper element; with
     * none present the field stays null.
     */
    @XmlElement( name = "Atrybut")
    private List<Atrybut> atrybuty;
}
