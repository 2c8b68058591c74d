package pl.gov.dorvelix.gesut.dak.model.raporty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Podsumowanie")
public class Podsumowanie {

    @XmlElement(name = "WalidacjaZeSchematem")
    private String walidacjaZeSchematem;

    @XmlElement(name = "KontroleAtrybutowe")
    private String kontroleAtrybutowe;

    /**
     * Unlike the two String fields above, this element holds a nested structure, so its equality
     * and hash depend on ZestawienieLiczboweKontroli's own equals and hashCode.
     */
    @XmlElement(name="ZestawienieLiczboweKontroli")
    private ZestawienieLiczboweKontroli zestawienieLiczboweKontroli;

    /**
     * JAXB needs a no-argument constructor to create the object when reading XML; all fields start
     * null.
     */
    public Podsumowanie() {
    }

    public String getWalidacjaZeSchematem() {
        return walidacjaZeSchematem;
    }

    public String getKontroleAtrybutowe() {
        return kontroleAtrybutowe;
    }

    public ZestawienieLiczboweKontroli getZestawienieLiczboweKontroli() {
        return zestawienieLiczboweKontroli;
    }

    public void setWalidacjaZeSchematem(String walidacjaZeSchematem) {
        this.walidacjaZeSchematem = walidacjaZeSchematem;
    }

    public void setKontroleAtrybutowe(String kontroleAtrybutowe) {
        this.kontroleAtrybutowe = kontroleAtrybutowe;
    }

    public void setZestawienieLiczboweKontroli(ZestawienieLiczboweKontroli zestawienieLiczboweKontroli) {
        this.zestawienieLiczboweKontroli = zestawienieLiczboweKontroli;
    }

    /**
     * Two summaries are equal when all three fields are equal, with two nulls counting as equal; a
     * null field never throws here.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Podsumowanie)) return false;
        final Podsumowanie other = (Podsumowanie) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain Podsumowanie,
        // keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$walidacjaZeSchematem = this.getWalidacjaZeSchematem();
        final Object other$walidacjaZeSchematem = other.getWalidacjaZeSchematem();
        if (this$walidacjaZeSchematem == null ? other$walidacjaZeSchematem != null : !this$walidacjaZeSchematem.equals(other$walidacjaZeSchematem))
            return false;
        final Object this$kontroleAtrybutowe = this.getKontroleAtrybutowe();
        final Object other$kontroleAtrybutowe = other.getKontroleAtrybutowe();
        if (this$kontroleAtrybutowe == null ? other$kontroleAtrybutowe != null : !this$kontroleAtrybutowe.equals(other$kontroleAtrybutowe))
            return false;
        final Object this$zestawienieLiczboweKontroli = this.getZestawienieLiczboweKontroli();
        final Object other$zestawienieLiczboweKontroli = other.getZestawienieLiczboweKontroli();
        if (this$zestawienieLiczboweKontroli == null ? other$zestawienieLiczboweKontroli != null : !this$zestawienieLiczboweKontroli.equals(other$zestawienieLiczboweKontroli))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Podsumowanie;
    }

    /**
     * Kept consistent with equals: every field compared there is mixed in here, and a null field
     * adds 43 instead of calling hashCode.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $walidacjaZeSchematem = this.getWalidacjaZeSchematem();
        result = result * PRIME + ($walidacjaZeSchematem == null ? 43 : $walidacjaZeSchematem.hashCode());
        final Object $kontroleAtrybutowe = this.getKontroleAtrybutowe();
        result = result * PRIME + ($kontroleAtrybutowe == null ? 43 : $kontroleAtrybutowe.hashCode());
        final Object $zestawienieLiczboweKontroli = this.getZestawienieLiczboweKontroli();
        result = result * PRIME + ($zestawienieLiczboweKontroli == null ? 43 : $zestawienieLiczboweKontroli.hashCode());
        return result;
    }

    /**
     * Nested objects print through their own toString, and null fields print as "null".
     */
    public String toString() {
        return "Podsumowanie(walidacjaZeSchematem=" + this.getWalidacjaZeSchematem() + ", kontroleAtrybutowe=" + this.getKontroleAtrybutowe() + ", zestawienieLiczboweKontroli=" + this.getZestawienieLiczboweKontroli() + ")";
    }
}
