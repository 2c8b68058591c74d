/*
 * Maps a Podrzedny element holding a name and a nested Atrybut, which closes the recursion between
 * Atrybut and Podrzedny; from outside the package, instances are made with the Lombok builder.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor( access = AccessLevel.PACKAGE)
@NoArgsConstructor( access = AccessLevel.PACKAGE)
@Builder
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "Podrzedny")
public class Podrzedny {
    @XmlElement( name = "NazwaAtrybutu")
    private String nazwaAtrybutu;
    /**
     * A null here ends the chain of nested attributes.
     */
    @XmlElement( name = "Atrybut")
    private Atrybut atrybut;

}
