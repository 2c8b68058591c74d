/*
 * Binds the KontrolaWartoscWZbiorze check, whose only own data is a list of Wartosc values. Lombok
 * supplies accessors and a builder. The builder sets only wartosci, so members inherited from
 * Kontrola stay unset until assigned separately. The no-argument constructor is public, while the
 * all-arguments one is package-private.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZbiorze;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Wartosc;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KontrolaWartoscWZbiorze")
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
public class KontrolaWartoscWZbiorze extends Kontrola {

    /**
     * The wrapper nests items: two values marshal as DopuszczalneWartosci holding two Wartosc
     * elements. A null list omits the wrapper, while an empty list writes it with no children.
     */
    @XmlElementWrapper(name ="DopuszczalneWartosci")
    @XmlElement(name = "Wartosc")
    private List<Wartosc> wartosci;

}
