/*
 * Root of the attribute-check section of a report, holding an overall status and result plus the
 * groups of checks, all marshalled through field access.
 */
package pl.gov.dorvelix.gesut.dak.model.raporty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "KontroleAtrybutowe")
public class KontroleAtrybutowe {

    @XmlElement(name = "StatusKontroli")
    private String statusKontroli;

    @XmlElement(name = "WynikKontroli")
    private String wynikKontroli;

    /**
     * Starts empty so groups can be appended at once; each group becomes a repeated
     * GrupaKontroliAtrybutowych element with no wrapper.
     */
    @XmlElement(name = "GrupaKontroliAtrybutowych")
    private List<GrupaKontroliAtrybutowych> grupaKontroliAtrybutowych = new ArrayList<>();
}
