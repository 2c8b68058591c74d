/*
 * Gathers the Warunek children of a WarunkiWejsciowe element into one list, which JAXB fills on
 * unmarshalling and Lombok exposes through a getter, setter and builder.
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

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@EqualsAndHashCode
@ToString
@Builder
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WarunkiWejsciowe")
@Getter
@Setter
public class WarunkiWejsciowe {

    /**
     * Each repeated Warunek child becomes one list entry, in document order; this field is
     * protected, unlike the private fields of the sibling classes.
     */
    @XmlElement(name = "Warunek", required = true)
    protected List<Warunek> warunek;
}
