/*
 * Maps the WartoscDo element to a Wartosc child plus a Wlacznie text child. Lombok generates the
 * accessors, equals, hashCode, toString and a builder. Both constructors are package-private, so
 * other packages build instances with the builder, while JAXB creates them reflectively.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZakresie;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Wartosc;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WartoscDo")
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class WartoscDo {

    @XmlElement(name = "Wartosc", required = true)
    protected Wartosc wartosc;

    /**
     * Stored as raw element text. Nothing here converts it to a boolean, so any text, including an
     * empty string, is kept as is.
     */
    @XmlElement(name = "Wlacznie", required = true)
    private String wlacznie;
}
