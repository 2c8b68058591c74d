/*
 * Binds the KontrolaZgodnoscZeWzorcem check, which carries one pattern string, read and written by
 * field access.
 */
package pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaZgodnoscZeWzorcem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "KontrolaZgodnoscZeWzorcem")
public class KontrolaZgodnoscZeWzorcem extends Kontrola {

    /**
     * Kept as plain text. It is neither compiled nor checked here, so an empty or malformed
     * pattern passes through unmarshalling unchanged.
     */
    @XmlElement(name = "Wzorzec", required = true)
    private String wzorzec;

    public String getWzorzec() {
        return wzorzec;
    }

    public void setWzorzec(String wzorzec) {
        this.wzorzec = wzorzec;
    }

}
