/*
 * Models the AtrybutyWarunkowoObligatoryjne element as a list of Atrybut children, one entry per
 * repeated element. Lombok adds public constructors, accessors, value equality and a builder.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaObligatoryjnoscWarunkowa;

import java.beans.ConstructorProperties;
import java.util.List;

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
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "atrybut" })))
@NoArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "AtrybutyWarunkowoObligatoryjne")
public class AtrybutyWarunkowoObligatoryjne {

    // The builder and the no-arg constructor leave this list null unless it is set; equals and
    // hashCode compare the list contents element by element.
    @XmlElement(name = "Atrybut", required = true)
    protected List<Atrybut> atrybut;

}
