/*
 * Maps a ZakresWartosci element to its WartoscOd and WartoscDo children; unlike its sibling
 * classes, its constructors are public, so code outside this package can create it with new as
 * well as through the builder.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZakresie.WartoscDo;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZakresie.WartoscOd;

@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZakresWartosci")
@Getter
@Setter
public class ZakresWartosci {

    /**
     * Neither child is marked required, so a missing one just leaves its field null.
     */
    @XmlElement(name = "WartoscOd")
    private WartoscOd wartoscOd;

    @XmlElement(name = "WartoscDo")
    private WartoscDo wartoscDo;
}
