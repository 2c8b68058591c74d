/*
 * Maps one group of attribute controls in a control template: the group's id and name attributes
 * and a single list of its controls of mixed kinds. JAXB fills the fields directly, and Lombok
 * generates the getters and setters that template-reading code uses.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaDlugoscCiaguZnakow.KontrolaDlugoscCiaguZnakow;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaLicznosciWZakresie.KontrolaLicznoscWZakresie;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaObligatoryjnoscWarunkowa.KontrolaObligatoryjnoscWarunkowa;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaPorownanieAtrybutow.KontrolaPorownanieAtrybutow;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZakresie.KontrolaWartoscWZakresie;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZbiorze.KontrolaWartoscWZbiorze;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaZgodnoscZeWzorcem.KontrolaZgodnoscZeWzorcem;

/**
 * A group of attribute controls of the template. Each control is read under the root element name
 * of its own kind, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "GrupaKontroliAtrybutowych")
@Getter
@Setter
public class GrupaKontroliAtrybutowych {

    @XmlAttribute( name = "id", required = true)
    private String id;

    @XmlAttribute( name = "name", required = true)
    private String name;

    /**
     * Each entry names a control class, and that class's root element name is matched against the
     * child elements. A child whose name matches none of these classes is not put in the list. A
     * new kind of control therefore needs both an entry here and its own root element annotation.
     */
    @XmlElementRefs({
            @XmlElementRef(type = KontrolaWartoscWZbiorze.class),
            @XmlElementRef(type = KontrolaZgodnoscZeWzorcem.class),
            @XmlElementRef(type = KontrolaWartoscWZakresie.class),
            @XmlElementRef(type = KontrolaDlugoscCiaguZnakow.class),
            @XmlElementRef(type = KontrolaLicznoscWZakresie.class),
            @XmlElementRef(type = KontrolaPorownanieAtrybutow.class),
            @XmlElementRef(type = KontrolaObligatoryjnoscWarunkowa.class)
    })
    private List<Kontrola> kontrola;
}
