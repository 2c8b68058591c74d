/*
 * Maps a ZbiorWartosci element to the list of its Wartosc children, each holding a text value and
 * a typ attribute; JAXB fills the list, and Lombok generates accessors, a builder and equality
 * over it.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import java.util.List;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZbiorWartosci")
@Getter
@Setter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode
@Builder
@ToString
public class ZbiorWartosci {

    /**
     * Entries follow the order of the Wartosc elements in the document.
     */
    @XmlElement(name = "Wartosc", required = true)
    private List<Wartosc> wartosc;
}
