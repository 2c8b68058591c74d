/*
 * Binds the summary section of the report to XML through JAXB field access, with Lombok generating
 * the accessors, equality and toString.
 */
package pl.gov.dorvelix.gesut.dak.model.raporty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Podsumowanie")
public class Podsumowanie {

    /**
     * Binds to plain text only, unlike the structured element of the same name in Wynik;
     * KontroleAtrybutowe below does the same.
     */
    @XmlElement(name = "WalidacjaZeSchematem")
    private String walidacjaZeSchematem;

    @XmlElement(name = "KontroleAtrybutowe")
    private String kontroleAtrybutowe;

    @XmlElement(name="ZestawienieLiczboweKontroli")
    private ZestawienieLiczboweKontroli zestawienieLiczboweKontroli;
}
