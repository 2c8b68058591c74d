/*
 * Root container mapping the repeated GrupaDefinicja elements of a GrupyKlas document.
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
@XmlRootElement( name = "GrupyKlas")
@Getter
@Setter
public class GrupyKlas {
    /**
     * required=true only shapes a generated schema; unmarshalling does not enforce it, so this
     * list may still be null.
     */
    @XmlElement( name = "GrupaDefinicja", required = true)
    private List<GrupaDefinicja> grupaDefinicja;
}
