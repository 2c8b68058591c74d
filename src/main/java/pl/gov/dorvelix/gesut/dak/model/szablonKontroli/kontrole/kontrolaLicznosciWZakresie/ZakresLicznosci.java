/*
 * Models the ZakresLicznosci element, whose single child is a WartoscOd taken from the value-range
 * control package. Lombok adds accessors, equals, hashCode, toString and a builder.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaLicznosciWZakresie;

import java.beans.ConstructorProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZakresie.WartoscOd;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE, onConstructor = @__(@ConstructorProperties({ "wartoscOd"}) ))
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ZakresLicznosci")
public class ZakresLicznosci {

    @XmlElement(name = "WartoscOd", required = true)
    private WartoscOd wartoscOd;
}
