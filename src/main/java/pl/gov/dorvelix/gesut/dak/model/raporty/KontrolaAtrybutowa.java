/*
 * Describes one attribute check in the report: its identity, message, result and status, two error
 * counts, up to three attribute names and the list of errors found.
 */
package pl.gov.dorvelix.gesut.dak.model.raporty;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "KontrolaAtrybutowa")
public class KontrolaAtrybutowa {

    @XmlElement(name = "Id")
    private String id;

    @XmlElement(name = "Nazwa")
    private String nazwa;

    @XmlElement(name = "Komunikat")
    private String komunikat;

    @XmlElement(name = "WynikKontroli")
    private String wynikKontroli;

    @XmlElement(name = "StatusKontroli")
    private String statusKontroli;

    /**
     * Both counts default to zero rather than null, so an unset count still marshals as 0. They
     * are set independently, and nothing here keeps them equal to the list size.
     */
    @XmlElement(name = "LiczbaBledow")
    private Integer liczbaBledow = 0;

    @XmlElement(name = "WyswietlanaLiczbaBledow")
    private Integer wyswietlanaLiczbaBledow = 0;

    @XmlElement(name = "Atrybut1Nazwa")
    private String atrybut1Nazwa;

    @XmlElement(name = "Atrybut2Nazwa")
    private String atrybut2Nazwa;

    @XmlElement(name = "Atrybut3Nazwa")
    private String atrybut3Nazwa;

    /**
     * Unlike the other lists, this one starts null, and JAXB then omits the ListaBledow wrapper.
     * Any list, even an empty one, is written inside one ListaBledow element.
     */
    @XmlElementWrapper(name = "ListaBledow")
    @XmlElement(name = "BladKontroliAtrybutowej")
    private List<BladKontroliAtrybutowej> bledyKontroliAtrybutowej;
}
