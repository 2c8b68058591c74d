/*
 * Groups a named set of KontrolaAtrybutowa checks and sits between KontroleAtrybutowe and the
 * single checks in the report tree.
 */
package pl.gov.dorvelix.gesut.dak.model.raporty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@Data
@XmlAccessorType(value = XmlAccessType.FIELD)
@XmlRootElement(name = "GrupaKontroliAtrybutowych")
public class GrupaKontroliAtrybutowych {

    @XmlElement(name = "Nazwa")
    private String nazwa;

    /**
     * The list starts empty, so callers can add checks without a null test, and each entry is
     * written as a repeated KontrolaAtrybutowa element with no wrapper.
     */
    @XmlElement(name = "KontrolaAtrybutowa")
    private List<KontrolaAtrybutowa> kontrolaAtrybutowa = new ArrayList<>();

}
