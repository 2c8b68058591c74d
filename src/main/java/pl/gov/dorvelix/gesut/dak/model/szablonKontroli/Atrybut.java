/*
 * Maps one Atrybut XML element by field access; outside the package, instances come from the
 * Lombok builder, since both constructors are package-private.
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
@XmlRootElement( name = "Atrybut")
public class Atrybut {
    @XmlElement( name = "NazwaAtrybutu")
    private String nazwaAtrybutu;
    @XmlElement( name = "NazwaDoRaportu")
    private String nazwaDoRaportu;
    /**
     * Podrzedny wraps another Atrybut, so nesting can recurse, and it stops where an element is
     * absent and the field is left null.
     */
    @XmlElement( name = "Podrzedny")
    private Podrzedny podrzedny;

}
