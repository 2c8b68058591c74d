/*
 * Maps the MechanizmKontroliAtrybutowych element: each repeated GrupaKontroliAtrybutowych child,
 * with no wrapper element, becomes one list entry in document order.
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
@XmlRootElement( name = "MechanizmKontroliAtrybutowych")
@Getter
@Setter
public class MechanizmKontroliAtrybutowych {

    @XmlElement( name = "GrupaKontroliAtrybutowych", required = true)
    private List<GrupaKontroliAtrybutowych> grupaKontroliAtrybutowych;
}
