/*
 * Top-level report and root of the XML tree: it carries run metadata as strings and nests the
 * summary, the schema-validation result and the attribute checks as child elements.
 */
package pl.gov.dorvelix.gesut.dak.model.raporty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Wynik")
public class Wynik {

    @XmlElement(name = "WersjaAplikacji")
    private String wersjaAplikacji;

    @XmlElement(name = "WynikOgolnyKontroli")
    private String wynikOgolnyKontroli;

    /**
     * Kept as a String, so JAXB writes whatever text the caller set, with no date parsing or
     * formatting.
     */
    @XmlElement(name = "DataWygenerowaniaRaportu")
    private String dataWygenerowaniaRaportu;

    @XmlElement(name = "WersjaSzablonuWeryfikacji")
    private String wersjaSzablonuWeryfikacji;

    @XmlElement(name = "NazwaPliku")
    private String nazwaPliku;

    @XmlElement(name = "NazwaPlikuBezSciezki")
    private String nazwaPlikuBezSciezki;

    @XmlElement(name = "Podsumowanie")
    private Podsumowanie podsumowanie;

    @XmlElement(name = "WalidacjaZeSchematem")
    private WalidacjaZeSchematem walidacjaZeSchematem;

    @XmlElement(name = "KontroleAtrybutowe")
    private KontroleAtrybutowe kontroleAtrybutowe;
}
