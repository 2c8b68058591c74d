package pl.gov.dorvelix.gesut.dak.model.raporty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Wynik")
public class Wynik {

    @XmlElement(name = "WersjaAplikacji")
    private String wersjaAplikacji;

    @XmlElement(name = "WynikOgolnyKontroli")
    private String wynikOgolnyKontroli;

    /**
     * The report date is kept as a String, so no format is checked or parsed here; it is written
     * exactly as set.
     */
    @XmlElement(name = "DataWygenerowaniaRaportu")
    private String dataWygenerowaniaRaportu;

    @XmlElement(name = "WersjaSzablonuWeryfikacji")
    private String wersjaSzablonuWeryfikacji;

    /**
     * Both the full name and the name without path are stored as given; nothing here keeps the two
     * consistent.
     */
    @XmlElement(name = "NazwaPliku")
    private String nazwaPliku;

    @XmlElement(name = "NazwaPlikuBezSciezki")
    private String nazwaPlikuBezSciezki;

    /**
     * Podsumowanie declares its WalidacjaZeSchematem and KontroleAtrybutowe as Strings, while the
     * two elements below hold full objects under the same names. These are distinct elements at
     * different levels of the XML.
     */
    @XmlElement(name = "Podsumowanie")
    private Podsumowanie podsumowanie;

    @XmlElement(name = "WalidacjaZeSchematem")
    private WalidacjaZeSchematem walidacjaZeSchematem;

    @XmlElement(name = "KontroleAtrybutowe")
    private KontroleAtrybutowe kontroleAtrybutowe;

    /**
     * JAXB uses this no-argument constructor when reading XML; unlike WalidacjaZeSchematem's list,
     * every field here starts null.
     */
    public Wynik() {
    }

    public String getWersjaAplikacji() {
        return wersjaAplikacji;
    }

    public String getWynikOgolnyKontroli() {
        return wynikOgolnyKontroli;
    }

    public String getDataWygenerowaniaRaportu() {
        return dataWygenerowaniaRaportu;
    }

    public String getWersjaSzablonuWeryfikacji() {
        return wersjaSzablonuWeryfikacji;
    }

    public String getNazwaPliku() {
        return nazwaPliku;
    }

    public String getNazwaPlikuBezSciezki() {
        return nazwaPlikuBezSciezki;
    }

    public Podsumowanie getPodsumowanie() {
        return podsumowanie;
    }

    public WalidacjaZeSchematem getWalidacjaZeSchematem() {
        return walidacjaZeSchematem;
    }

    public KontroleAtrybutowe getKontroleAtrybutowe() {
        return kontroleAtrybutowe;
    }

    public void setWersjaAplikacji(String wersjaAplikacji) {
        this.wersjaAplikacji = wersjaAplikacji;
    }

    public void setWynikOgolnyKontroli(String wynikOgolnyKontroli) {
        this.wynikOgolnyKontroli = wynikOgolnyKontroli;
    }

    public void setDataWygenerowaniaRaportu(String dataWygenerowaniaRaportu) {
        this.dataWygenerowaniaRaportu = dataWygenerowaniaRaportu;
    }

    public void setWersjaSzablonuWeryfikacji(String wersjaSzablonuWeryfikacji) {
        this.wersjaSzablonuWeryfikacji = wersjaSzablonuWeryfikacji;
    }

    public void setNazwaPliku(String nazwaPliku) {
        this.nazwaPliku = nazwaPliku;
    }

    public void setNazwaPlikuBezSciezki(String nazwaPlikuBezSciezki) {
        this.nazwaPlikuBezSciezki = nazwaPlikuBezSciezki;
    }

    public void setPodsumowanie(Podsumowanie podsumowanie) {
        this.podsumowanie = podsumowanie;
    }

    public void setWalidacjaZeSchematem(WalidacjaZeSchematem walidacjaZeSchematem) {
        this.walidacjaZeSchematem = walidacjaZeSchematem;
    }

    public void setKontroleAtrybutowe(KontroleAtrybutowe kontroleAtrybutowe) {
        this.kontroleAtrybutowe = kontroleAtrybutowe;
    }

    /**
     * Deep equality across all nine fields: nested sections are compared through their own equals,
     * so two reports differing by one error string are not equal. Null fields match only null.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Wynik)) return false;
        final Wynik other = (Wynik) o;
        // The reverse canEqual call keeps equality symmetric if a subclass overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$wersjaAplikacji = this.getWersjaAplikacji();
        final Object other$wersjaAplikacji = other.getWersjaAplikacji();
        if (this$wersjaAplikacji == null ? other$wersjaAplikacji != null : !this$wersjaAplikacji.equals(other$wersjaAplikacji))
            return false;
        final Object this$wynikOgolnyKontroli = this.getWynikOgolnyKontroli();
        final Object other$wynikOgolnyKontroli = other.getWynikOgolnyKontroli();
        if (this$wynikOgolnyKontroli == null ? other$wynikOgolnyKontroli != null : !this$wynikOgolnyKontroli.equals(other$wynikOgolnyKontroli))
            return false;
        final Object this$dataWygenerowaniaRaportu = this.getDataWygenerowaniaRaportu();
        final Object other$dataWygenerowaniaRaportu = other.getDataWygenerowaniaRaportu();
        if (this$dataWygenerowaniaRaportu == null ? other$dataWygenerowaniaRaportu != null : !this$dataWygenerowaniaRaportu.equals(other$dataWygenerowaniaRaportu))
            return false;
        final Object this$wersjaSzablonuWeryfikacji = this.getWersjaSzablonuWeryfikacji();
        final Object other$wersjaSzablonuWeryfikacji = other.getWersjaSzablonuWeryfikacji();
        if (this$wersjaSzablonuWeryfikacji == null ? other$wersjaSzablonuWeryfikacji != null : !this$wersjaSzablonuWeryfikacji.equals(other$wersjaSzablonuWeryfikacji))
            return false;
        final Object this$nazwaPliku = this.getNazwaPliku();
        final Object other$nazwaPliku = other.getNazwaPliku();
        if (this$nazwaPliku == null ? other$nazwaPliku != null : !this$nazwaPliku.equals(other$nazwaPliku))
            return false;
        final Object this$nazwaPlikuBezSciezki = this.getNazwaPlikuBezSciezki();
        final Object other$nazwaPlikuBezSciezki = other.getNazwaPlikuBezSciezki();
        if (this$nazwaPlikuBezSciezki == null ? other$nazwaPlikuBezSciezki != null : !this$nazwaPlikuBezSciezki.equals(other$nazwaPlikuBezSciezki))
            return false;
        final Object this$podsumowanie = this.getPodsumowanie();
        final Object other$podsumowanie = other.getPodsumowanie();
        if (this$podsumowanie == null ? other$podsumowanie != null : !this$podsumowanie.equals(other$podsumowanie))
            return false;
        final Object this$walidacjaZeSchematem = this.getWalidacjaZeSchematem();
        final Object other$walidacjaZeSchematem = other.getWalidacjaZeSchematem();
        if (this$walidacjaZeSchematem == null ? other$walidacjaZeSchematem != null : !this$walidacjaZeSchematem.equals(other$walidacjaZeSchematem))
            return false;
        final Object this$kontroleAtrybutowe = this.getKontroleAtrybutowe();
        final Object other$kontroleAtrybutowe = other.getKontroleAtrybutowe();
        if (this$kontroleAtrybutowe == null ? other$kontroleAtrybutowe != null : !this$kontroleAtrybutowe.equals(other$kontroleAtrybutowe))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Wynik;
    }

    /**
     * Must stay aligned with equals. Each field is folded in as result * 59 plus its hash, or 43
     * when null. With only wersjaAplikacji non-null and hash h, the result is
     * (((1*59+h)*59+43)...), repeating through the nine fields, and int overflow simply wraps.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $wersjaAplikacji = this.getWersjaAplikacji();
        result = result * PRIME + ($wersjaAplikacji == null ? 43 : $wersjaAplikacji.hashCode());
        final Object $wynikOgolnyKontroli = this.getWynikOgolnyKontroli();
        result = result * PRIME + ($wynikOgolnyKontroli == null ? 43 : $wynikOgolnyKontroli.hashCode());
        final Object $dataWygenerowaniaRaportu = this.getDataWygenerowaniaRaportu();
        result = result * PRIME + ($dataWygenerowaniaRaportu == null ? 43 : $dataWygenerowaniaRaportu.hashCode());
        final Object $wersjaSzablonuWeryfikacji = this.getWersjaSzablonuWeryfikacji();
        result = result * PRIME + ($wersjaSzablonuWeryfikacji == null ? 43 : $wersjaSzablonuWeryfikacji.hashCode());
        final Object $nazwaPliku = this.getNazwaPliku();
        result = result * PRIME + ($nazwaPliku == null ? 43 : $nazwaPliku.hashCode());
        final Object $nazwaPlikuBezSciezki = this.getNazwaPlikuBezSciezki();
        result = result * PRIME + ($nazwaPlikuBezSciezki == null ? 43 : $nazwaPlikuBezSciezki.hashCode());
        // Nested hashes are computed fresh on every call, including every error string in the
        // lists, so hashing a large report costs time in proportion to its size.
        final Object $podsumowanie = this.getPodsumowanie();
        result = result * PRIME + ($podsumowanie == null ? 43 : $podsumowanie.hashCode());
        final Object $walidacjaZeSchematem = this.getWalidacjaZeSchematem();
        result = result * PRIME + ($walidacjaZeSchematem == null ? 43 : $walidacjaZeSchematem.hashCode());
        final Object $kontroleAtrybutowe = this.getKontroleAtrybutowe();
        result = result * PRIME + ($kontroleAtrybutowe == null ? 43 : $kontroleAtrybutowe.hashCode());
        return result;
    }

    /**
     * Prints the whole nested tree, including every validation error, so logging it for a large
     * report produces long output.
     */
    public String toString() {
        return "Wynik(wersjaAplikacji=" + this.getWersjaAplikacji() + ", wynikOgolnyKontroli=" + this.getWynikOgolnyKontroli() + ", dataWygenerowaniaRaportu=" + this.getDataWygenerowaniaRaportu() + ", wersjaSzablonuWeryfikacji=" + this.getWersjaSzablonuWeryfikacji() + ", nazwaPliku=" + this.getNazwaPliku() + ", nazwaPlikuBezSciezki=" + this.getNazwaPlikuBezSciezki() + ", podsumowanie=" + this.getPodsumowanie() + ", walidacjaZeSchematem=" + this.getWalidacjaZeSchematem() + ", kontroleAtrybutowe=" + this.getKontroleAtrybutowe() + ")";
    }
}
