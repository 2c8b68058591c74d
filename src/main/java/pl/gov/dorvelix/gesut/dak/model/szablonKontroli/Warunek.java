/*
 * Maps one Warunek element to a required Atrybut child plus optional ZakresWartosci and
 * ZbiorWartosci children, each of which JAXB unmarshals into the matching field.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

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
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Warunek")
@Getter
@Setter
public class Warunek {

    @XmlElement(name="Atrybut", required = true)
    private Atrybut atrybut;

    /**
     * Nothing links this field to zbiorWartosci, so an element may carry a range, a set, both or
     * neither; an absent child leaves its field null.
     */
    @XmlElement(name="ZakresWartosci" )
    private ZakresWartosci zakresWartosci;

    @XmlElement(name="ZbiorWartosci" )
    private ZbiorWartosci zbiorWartosci;

}
