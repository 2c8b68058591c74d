/*
 * Maps a Wartosc XML element through JAXB, keeping the element's text content and its typ
 * attribute as two strings; Lombok generates accessors, a builder, equality and toString over
 * both.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode
@Builder
@ToString
@Getter
@Setter
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "Wartosc")
public class Wartosc {

    /**
     * With FIELD access, JAXB writes the element's text straight into this field rather than
     * calling the setter.
     */
    @XmlValue
    private String value;

    @XmlAttribute( name = "typ")
    private String typ;

}
