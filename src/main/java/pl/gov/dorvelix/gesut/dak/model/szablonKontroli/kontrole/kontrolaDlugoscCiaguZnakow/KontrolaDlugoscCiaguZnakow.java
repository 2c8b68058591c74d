/*
 * Binds a Kontrola subtype to the XML element KontrolaDlugoscCiaguZnakow, which carries one
 * ZakresWartosci child. With field access JAXB fills the field directly, and Lombok adds the
 * getter and setter.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaDlugoscCiaguZnakow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.ZakresWartosci;

@Getter
@Setter
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KontrolaDlugoscCiaguZnakow")
public class KontrolaDlugoscCiaguZnakow extends Kontrola {

    @XmlElement(name = "ZakresWartosci", required = true)
    protected ZakresWartosci zakresWartosci;
}
