/*
 * Wraps one Atrybut inside a PorownywanyAtrybut element; Lombok adds accessors, value equality, a
 * builder and public constructors.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaPorownanieAtrybutow;

import java.beans.ConstructorProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Atrybut;

@Data
@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "atrybut"}) ))
@NoArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PorownywanyAtrybut")
public class PorownywanyAtrybut {

    @XmlElement(name = "Atrybut", required = true)
    private Atrybut atrybut;
}
