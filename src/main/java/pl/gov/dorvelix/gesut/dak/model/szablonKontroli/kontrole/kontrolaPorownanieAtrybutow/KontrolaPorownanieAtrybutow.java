/*
 * Binds a Kontrola subtype to KontrolaPorownanieAtrybutow, pairing a PorownywanyAtrybut child with
 * an Operator element and a typ attribute; the latter two are kept as plain strings.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaPorownanieAtrybutow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;

@Getter
@Setter
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KontrolaPorownanieAtrybutow")
public class KontrolaPorownanieAtrybutow extends Kontrola {

    @XmlElement(name = "PorownywanyAtrybut", required = true)
    private PorownywanyAtrybut porownywanyAtrybut;

    @XmlElement(name = "Operator", required = true)
    protected String operator;

    /**
     * XmlAttribute places typ on the KontrolaPorownanieAtrybutow start tag itself rather than as a
     * child element.
     */
    @XmlAttribute(name = "typ", required = true)
    private String typ;
}
