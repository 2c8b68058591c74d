/*
 * Binds a Kontrola subtype to the XML element KontrolaObligatoryjnoscWarunkowa, whose required
 * child AtrybutyWarunkowoObligatoryjne wraps the list of Atrybut entries.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaObligatoryjnoscWarunkowa;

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
@XmlRootElement(name = "KontrolaObligatoryjnoscWarunkowa")
public class KontrolaObligatoryjnoscWarunkowa extends Kontrola {

    /**
     * Field access lets JAXB set this private field without going through the Lombok setter.
     */
    @XmlElement(name = "AtrybutyWarunkowoObligatoryjne", required = true)
    private AtrybutyWarunkowoObligatoryjne atrybutyWarunkowoObligatoryjne;
}
