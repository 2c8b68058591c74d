/*
 * Holds one XML-bound check, mapped to the KontrolaWartoscWZakresie root element, that adds a
 * single ZakresWartosci child to what it inherits from Kontrola. Field access means JAXB reads and
 * writes the field directly, bypassing the getter and setter.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZakresie;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.ZakresWartosci;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KontrolaWartoscWZakresie")
public class KontrolaWartoscWZakresie extends Kontrola {


    /**
     * The required flag shapes a generated schema, but without schema validation, unmarshalling
     * leaves this null when the element is missing.
     */
    @XmlElement(name = "ZakresWartosci", required = true)
    private ZakresWartosci zakresWartosci;

    public ZakresWartosci getZakresWartosci() {
        return zakresWartosci;
    }

    public void setZakresWartosci(ZakresWartosci zakresWartosci) {
        this.zakresWartosci = zakresWartosci;
    }

}
