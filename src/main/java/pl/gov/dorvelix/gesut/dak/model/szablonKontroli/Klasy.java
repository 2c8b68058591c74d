/*
 * Maps a Klasy element to two independent string lists, one for repeated Grupa children and one
 * for repeated Klasa children, and is used by both Kontrola and GrupaDefinicja.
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
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor( access = AccessLevel.PACKAGE)
@NoArgsConstructor( access = AccessLevel.PACKAGE)
@Builder
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement( name = "Klasy")
public class Klasy {
    /**
     * Either list stays null when its element never occurs.
     */
    @XmlElement( name = "Grupa")
    private List<String> grupa;
    @XmlElement( name = "Klasa")
    private List<String> klasa;
}
