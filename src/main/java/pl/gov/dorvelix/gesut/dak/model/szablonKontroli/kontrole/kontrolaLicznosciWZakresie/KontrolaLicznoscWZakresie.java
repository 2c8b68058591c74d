/*
 * Binds a Kontrola subtype to the XML element KontrolaLicznoscWZakresie, which holds one
 * ZakresLicznosci child.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaLicznosciWZakresie;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;

@Getter
@Setter
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KontrolaLicznoscWZakresie")
public class KontrolaLicznoscWZakresie extends Kontrola {

    /**
     * required = true only sets minOccurs in a generated schema; without schema validation, a
     * missing ZakresLicznosci element leaves this field null after unmarshalling.
     */
    @XmlElement(name = "ZakresLicznosci", required = true)
    protected ZakresLicznosci zakresLicznosci;
}
