/*
 * Holds the outcome of schema validation as a JAXB-bound bean: status and result text, two error
 * counts and the error messages themselves.
 */
package pl.gov.dorvelix.gesut.dak.model.raporty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WalidacjaZeSchematem")
public class WalidacjaZeSchematem {

    @XmlElement(name = "StatusKontroli")
    private String statusKontroli;

    @XmlElement(name = "WynikKontroli")
    private String wynikKontroli;

    /**
     * A boxed Long, so an unset count stays null and JAXB leaves its element out when marshalling.
     */
    @XmlElement(name = "LiczbaBledowWalidacji")
    private Long liczbaBledowWalidacji;

    @XmlElement(name = "WyswietlanychBledowWalidacji")
    private Long wyswietlanychBledowWalidacji;

    /**
     * Starting with an empty list rather than null means the ListaBledow wrapper is still written,
     * empty, when no errors were added.
     */
    @XmlElementWrapper(name = "ListaBledow")
    @XmlElement(name = "BladKontroli")
    private List<String> listaBledow = new ArrayList<>();
}
