package pl.gov.dorvelix.gesut.dak.model.raporty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Maps the schema validation section of the report; element names come from the annotations, not
 * the field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "WalidacjaZeSchematem")
public class WalidacjaZeSchematem {

    @XmlElement(name = "StatusKontroli")
    private String statusKontroli;

    @XmlElement(name = "WynikKontroli")
    private String wynikKontroli;

    /**
     * Long rather than long, so that a missing element stays null instead of becoming 0.
     */
    @XmlElement(name = "LiczbaBledowWalidacji")
    private Long liczbaBledowWalidacji;

    /**
     * Kept separate from the total count above, so the number of errors listed can be smaller than
     * the number found; nothing here makes the two agree.
     */
    @XmlElement(name = "WyswietlanychBledowWalidacji")
    private Long wyswietlanychBledowWalidacji;

    /**
     * Marshals as a ListaBledow wrapper holding one BladKontroli element per string, in list
     * order. The list starts empty, so an object built with the constructor writes an empty
     * wrapper rather than omitting it.
     */
    @XmlElementWrapper(name = "ListaBledow")
    @XmlElement(name = "BladKontroli")
    private List<String> listaBledow = new ArrayList<>();

    public WalidacjaZeSchematem() {
    }

    public String getStatusKontroli() {
        return statusKontroli;
    }

    public String getWynikKontroli() {
        return wynikKontroli;
    }

    public Long getLiczbaBledowWalidacji() {
        return liczbaBledowWalidacji;
    }

    public Long getWyswietlanychBledowWalidacji() {
        return wyswietlanychBledowWalidacji;
    }

    /**
     * Returns the stored list itself, not a copy; callers that add to it change this object and
     * its hash.
     */
    public List<String> getListaBledow() {
        return listaBledow;
    }

    public void setStatusKontroli(String statusKontroli) {
        this.statusKontroli = statusKontroli;
    }

    public void setWynikKontroli(String wynikKontroli) {
        this.wynikKontroli = wynikKontroli;
    }

    public void setLiczbaBledowWalidacji(Long liczbaBledowWalidacji) {
        this.liczbaBledowWalidacji = liczbaBledowWalidacji;
    }

    public void setWyswietlanychBledowWalidacji(Long wyswietlanychBledowWalidacji) {
        this.wyswietlanychBledowWalidacji = wyswietlanychBledowWalidacji;
    }

    /**
     * Replaces the list reference as given. Passing null gets past the default empty list; equals
     * and hashCode still handle it, since null counts as 43.
     */
    public void setListaBledow(List<String> listaBledow) {
        this.listaBledow = listaBledow;
    }

    /**
     * Two objects are equal only when all five fields are equal, with nulls matching nulls. Error
     * lists must hold the same strings in the same order.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WalidacjaZeSchematem)) return false;
        final WalidacjaZeSchematem other = (WalidacjaZeSchematem) o;
        // The reverse canEqual check stops a subclass that narrows equality from being equal to a
        // plain instance in one direction only.
        if (!other.canEqual((Object) this)) return false;
        final Object this$statusKontroli = this.getStatusKontroli();
        final Object other$statusKontroli = other.getStatusKontroli();
        if (this$statusKontroli == null ? other$statusKontroli != null : !this$statusKontroli.equals(other$statusKontroli))
            return false;
        final Object this$wynikKontroli = this.getWynikKontroli();
        final Object other$wynikKontroli = other.getWynikKontroli();
        if (this$wynikKontroli == null ? other$wynikKontroli != null : !this$wynikKontroli.equals(other$wynikKontroli))
            return false;
        final Object this$liczbaBledowWalidacji = this.getLiczbaBledowWalidacji();
        final Object other$liczbaBledowWalidacji = other.getLiczbaBledowWalidacji();
        if (this$liczbaBledowWalidacji == null ? other$liczbaBledowWalidacji != null : !this$liczbaBledowWalidacji.equals(other$liczbaBledowWalidacji))
            return false;
        final Object this$wyswietlanychBledowWalidacji = this.getWyswietlanychBledowWalidacji();
        final Object other$wyswietlanychBledowWalidacji = other.getWyswietlanychBledowWalidacji();
        if (this$wyswietlanychBledowWalidacji == null ? other$wyswietlanychBledowWalidacji != null : !this$wyswietlanychBledowWalidacji.equals(other$wyswietlanychBledowWalidacji))
            return false;
        final Object this$listaBledow = this.getListaBledow();
        final Object other$listaBledow = other.getListaBledow();
        if (this$listaBledow == null ? other$listaBledow != null : !this$listaBledow.equals(other$listaBledow))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WalidacjaZeSchematem;
    }

    /**
     * Follows equals field by field; start value 1, multiplier 59, and 43 for any null field.
     * Changing the list contents changes the hash, so mutate instances before putting them in
     * hash-based collections.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $statusKontroli = this.getStatusKontroli();
        result = result * PRIME + ($statusKontroli == null ? 43 : $statusKontroli.hashCode());
        final Object $wynikKontroli = this.getWynikKontroli();
        result = result * PRIME + ($wynikKontroli == null ? 43 : $wynikKontroli.hashCode());
        final Object $liczbaBledowWalidacji = this.getLiczbaBledowWalidacji();
        result = result * PRIME + ($liczbaBledowWalidacji == null ? 43 : $liczbaBledowWalidacji.hashCode());
        final Object $wyswietlanychBledowWalidacji = this.getWyswietlanychBledowWalidacji();
        result = result * PRIME + ($wyswietlanychBledowWalidacji == null ? 43 : $wyswietlanychBledowWalidacji.hashCode());
        final Object $listaBledow = this.getListaBledow();
        result = result * PRIME + ($listaBledow == null ? 43 : $listaBledow.hashCode());
        return result;
    }

    /**
     * The full error list is printed, so the output grows with the number of errors stored.
     */
    public String toString() {
        return "WalidacjaZeSchematem(statusKontroli=" + this.getStatusKontroli() + ", wynikKontroli=" + this.getWynikKontroli() + ", liczbaBledowWalidacji=" + this.getLiczbaBledowWalidacji() + ", wyswietlanychBledowWalidacji=" + this.getWyswietlanychBledowWalidacji() + ", listaBledow=" + this.getListaBledow() + ")";
    }
}
