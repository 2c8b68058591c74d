/*
 * Holds the shared state of one check session as JavaFX properties so that UI controls can bind to
 * them. The state covers template and schema paths, option flags, report-format choices, progress
 * counters, the list of files to check and a results map. Each property has a value getter and
 * setter, plus an accessor that returns the property object itself, which is what bindings and
 * listeners attach to. The properties are created once, and the setters only change the value
 * inside them, so bindings made earlier stay live. The list and map are plain collections, and
 * their setters swap the stored reference.
 */
package pl.gov.dorvelix.gesut.dak.model.kontrole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import pl.gov.dorvelix.gesut.dak.enumy.TakNieEnum;

public class OgolneParametryKontroli {

    /**
     * The path properties are created without an initial string, so they hold null until a path is
     * set, and readers must allow for that.
     */
    private StringProperty sciezkaDoSzablonuKontroli;

    private StringProperty sciezkaDoSchematuAplikacyjnego;

    /**
     * Starts with fixed text rather than null (see the constructor), so anything bound to it shows
     * a value before a template version is set.
     */
    private StringProperty wersjaSzablonuKontroli;

    /**
     * Unlike the boolean flags, this yes/no state is kept as the string form from TakNieEnum.
     * Compare it against getWartosc() values, not as a boolean.
     */
    private StringProperty czyWskazanoSchemat;

    private StringProperty komunikatPlikuDoKontroli;

    private BooleanProperty czyWalidacja;

    private BooleanProperty czyKontroleAtrybutowe;

    /**
     * Session-wide progress flags. Each ParametryKontroliPliku in plikiDoKontroli keeps its own
     * flags of the same names, and nothing in this class keeps the two levels in step.
     */
    private BooleanProperty czyKontrolaWTrakcie;

    private BooleanProperty czyWykonanoKontrole;

    /**
     * This is a plain ArrayList, not an ObservableList, so adding or removing files fires no
     * property change. Whoever edits it must refresh any view built from it.
     */
    private List<ParametryKontroliPliku> plikiDoKontroli;

    private StringProperty sciezkaDoOstatniegoFolderuPlikowDoKontroli;

    private StringProperty sciezkaWybranegoFolderuRaportow;

    private StringProperty sciezkaDoOstatniegoFolderuRaportow;

    private BooleanProperty czyRaportPDF;

    private BooleanProperty czyRaportCSV;

    /**
     * All four counters start at 0, the SimpleIntegerProperty default, and change only through
     * their setters. Nothing here ties checked counts to totals, so callers must keep, for
     * example, liczbaSkontrolowanychPlikow within liczbaPlikow.
     */
    private IntegerProperty liczbaSkontrolowanychObiektow;

    private IntegerProperty liczbaObiektowPliku;

    private IntegerProperty liczbaPlikow;

    private IntegerProperty liczbaSkontrolowanychPlikow;

    /**
     * A plain HashMap of strings holds one value per key, so writing a key that already exists
     * overwrites the earlier result.
     */
    private Map<String, String> wynikiKontroli;

    /**
     * Created at its declaration rather than in the constructor, so it already holds false before
     * the constructor body runs.
     */
    private BooleanProperty blokadaOkna = new SimpleBooleanProperty(false);


    /**
     * Builds every property except blokadaOkna exactly once. After this, only the values inside
     * these objects change, so a property handed out earlier stays the one in use for the whole
     * life of the instance.
     */
    public OgolneParametryKontroli(){

        this.komunikatPlikuDoKontroli = new SimpleStringProperty();
        // Both option flags take the boolean form of TakNieEnum.NIE rather than a literal, and the
        // schema flag below takes the string form of the same constant.
        this.czyWalidacja = new SimpleBooleanProperty(TakNieEnum.NIE.getWartoscBoolean());
        this.czyKontroleAtrybutowe = new SimpleBooleanProperty(TakNieEnum.NIE.getWartoscBoolean());
        this.czyWskazanoSchemat = new SimpleStringProperty(TakNieEnum.NIE.getWartosc());
        this.wersjaSzablonuKontroli = new SimpleStringProperty("Brak szablonu kontroli");
        this.sciezkaDoSchematuAplikacyjnego = new SimpleStringProperty();
        this.sciezkaDoSzablonuKontroli = new SimpleStringProperty();
        this.czyWykonanoKontrole = new SimpleBooleanProperty(false);
        this.czyKontrolaWTrakcie = new SimpleBooleanProperty(false);
        this.czyRaportCSV = new SimpleBooleanProperty(false);
        this.czyRaportPDF = new SimpleBooleanProperty(false);
        // The empty list and map are created here so their getters do not return null, unless a
        // setter is later given null.
        this.plikiDoKontroli = new ArrayList<>();
        this.sciezkaDoOstatniegoFolderuPlikowDoKontroli = new SimpleStringProperty();
        this.sciezkaDoOstatniegoFolderuRaportow = new SimpleStringProperty();
        this.sciezkaWybranegoFolderuRaportow = new SimpleStringProperty();
        this.liczbaObiektowPliku = new SimpleIntegerProperty();
        this.liczbaSkontrolowanychObiektow = new SimpleIntegerProperty();
        this.liczbaPlikow = new SimpleIntegerProperty();
        this.liczbaSkontrolowanychPlikow = new SimpleIntegerProperty();
        this.wynikiKontroli = new HashMap<>();

    }

    public String getWersjaSzablonuKontroli() {
        return wersjaSzablonuKontroli.get();
    }

    /**
     * The Property accessors return the stored object itself, for bind() and addListener(). The
     * plain getter and setter only read and write its current value.
     */
    public StringProperty wersjaSzablonuKontroliProperty() {
        return wersjaSzablonuKontroli;
    }

    public void setWersjaSzablonuKontroli(String wersjaSzablonuKontroli) {
        this.wersjaSzablonuKontroli.set(wersjaSzablonuKontroli);
    }

    public String getCzyWskazanoSchemat() {
        return czyWskazanoSchemat.get();
    }

    public StringProperty czyWskazanoSchematProperty() {
        return czyWskazanoSchemat;
    }

    public void setCzyWskazanoSchemat(String czyWskazanoSchemat) {
        this.czyWskazanoSchemat.set(czyWskazanoSchemat);
    }

    public boolean isCzyWalidacja() {
        return czyWalidacja.get();
    }

    public BooleanProperty czyWalidacjaProperty() {
        return czyWalidacja;
    }

    public void setCzyWalidacja(boolean czyWalidacja) {
        this.czyWalidacja.set(czyWalidacja);
    }

    public boolean isCzyKontroleAtrybutowe() {
        return czyKontroleAtrybutowe.get();
    }

    public BooleanProperty czyKontroleAtrybutoweProperty() {
        return czyKontroleAtrybutowe;
    }

    public void setCzyKontroleAtrybutowe(boolean czyKontroleAtrybutowe) {
        this.czyKontroleAtrybutowe.set(czyKontroleAtrybutowe);
    }

    public String getSciezkaDoSzablonuKontroli() {
        return sciezkaDoSzablonuKontroli.get();
    }

    public StringProperty sciezkaDoSzablonuKontroliProperty() {
        return sciezkaDoSzablonuKontroli;
    }

    public void setSciezkaDoSzablonuKontroli(String sciezkaDoSzablonuKontroli) {
        this.sciezkaDoSzablonuKontroli.set(sciezkaDoSzablonuKontroli);
    }

    public String getSciezkaDoSchematuAplikacyjnego() {
        return sciezkaDoSchematuAplikacyjnego.get();
    }

    public StringProperty sciezkaDoSchematuAplikacyjnegoProperty() {
        return sciezkaDoSchematuAplikacyjnego;
    }

    public void setSciezkaDoSchematuAplikacyjnego(String sciezkaDoSchematuAplikacyjnego) {
        this.sciezkaDoSchematuAplikacyjnego.set(sciezkaDoSchematuAplikacyjnego);
    }

    public String getKomunikatPlikuDoKontroli() {
        return komunikatPlikuDoKontroli.get();
    }

    public StringProperty komunikatPlikuDoKontroliProperty() {
        return komunikatPlikuDoKontroli;
    }

    public void setKomunikatPlikuDoKontroli(String komunikatPlikuDoKontroli) {
        this.komunikatPlikuDoKontroli.set(komunikatPlikuDoKontroli);
    }

    public boolean isCzyWykonanoKontrole() {
        return czyWykonanoKontrole.get();
    }

    public BooleanProperty czyWykonanoKontroleProperty() {
        return czyWykonanoKontrole;
    }

    public void setCzyWykonanoKontrole(boolean czyWykonanoKontrole) {
        this.czyWykonanoKontrole.set(czyWykonanoKontrole);
    }

    public boolean isCzyKontrolaWTrakcie() {
        return czyKontrolaWTrakcie.get();
    }

    public BooleanProperty czyKontrolaWTrakcieProperty() {
        return czyKontrolaWTrakcie;
    }

    public void setCzyKontrolaWTrakcie(boolean czyKontrolaWTrakcie) {
        this.czyKontrolaWTrakcie.set(czyKontrolaWTrakcie);
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's state directly.
     */
    public List<ParametryKontroliPliku> getPlikiDoKontroli() {
        return plikiDoKontroli;
    }

    /**
     * Stores the given reference as is, with no copy and no null check. Code still holding the
     * previous list keeps working on that old list.
     */
    public void setPlikiDoKontroli(List<ParametryKontroliPliku> plikiDoKontroli) {
        this.plikiDoKontroli = plikiDoKontroli;
    }

    public String getSciezkaDoOstatniegoFolderuPlikowDoKontroli() {
        return sciezkaDoOstatniegoFolderuPlikowDoKontroli.get();
    }

    public StringProperty sciezkaDoOstatniegoFolderuPlikowDoKontroliProperty() {
        return sciezkaDoOstatniegoFolderuPlikowDoKontroli;
    }

    public void setSciezkaDoOstatniegoFolderuPlikowDoKontroli(String sciezkaDoOstatniegoFolderuPlikowDoKontroli) {
        this.sciezkaDoOstatniegoFolderuPlikowDoKontroli.set(sciezkaDoOstatniegoFolderuPlikowDoKontroli);
    }

    public boolean isCzyRaportPDF() {
        return czyRaportPDF.get();
    }

    public BooleanProperty czyRaportPDFProperty() {
        return czyRaportPDF;
    }

    public void setCzyRaportPDF(boolean czyRaportPDF) {
        this.czyRaportPDF.set(czyRaportPDF);
    }

    public boolean isCzyRaportCSV() {
        return czyRaportCSV.get();
    }

    public BooleanProperty czyRaportCSVProperty() {
        return czyRaportCSV;
    }

    public void setCzyRaportCSV(boolean czyRaportCSV) {
        this.czyRaportCSV.set(czyRaportCSV);
    }

    public String getSciezkaDoOstatniegoFolderuRaportow() {
        return sciezkaDoOstatniegoFolderuRaportow.get();
    }

    public StringProperty sciezkaDoOstatniegoFolderuRaportowProperty() {
        return sciezkaDoOstatniegoFolderuRaportow;
    }

    public void setSciezkaDoOstatniegoFolderuRaportow(String sciezkaDoOstatniegoFolderuRaportow) {
        this.sciezkaDoOstatniegoFolderuRaportow.set(sciezkaDoOstatniegoFolderuRaportow);
    }

    public String getSciezkaWybranegoFolderuRaportow() {
        return sciezkaWybranegoFolderuRaportow.get();
    }

    public StringProperty sciezkaWybranegoFolderuRaportowProperty() {
        return sciezkaWybranegoFolderuRaportow;
    }

    public void setSciezkaWybranegoFolderuRaportow(String sciezkaWybranegoFolderuRaportow) {
        this.sciezkaWybranegoFolderuRaportow.set(sciezkaWybranegoFolderuRaportow);
    }

    public int getLiczbaSkontrolowanychObiektow() {
        return liczbaSkontrolowanychObiektow.get();
    }

    public IntegerProperty liczbaSkontrolowanychObiektowProperty() {
        return liczbaSkontrolowanychObiektow;
    }

    public void setLiczbaSkontrolowanychObiektow(int liczbaSkontrolowanychObiektow) {
        this.liczbaSkontrolowanychObiektow.set(liczbaSkontrolowanychObiektow);
    }

    public int getLiczbaObiektowPliku() {
        return liczbaObiektowPliku.get();
    }

    public IntegerProperty liczbaObiektowPlikuProperty() {
        return liczbaObiektowPliku;
    }

    public void setLiczbaObiektowPliku(int liczbaObiektowPliku) {
        this.liczbaObiektowPliku.set(liczbaObiektowPliku);
    }

    public int getLiczbaPlikow() {
        return liczbaPlikow.get();
    }

    public IntegerProperty liczbaPlikowProperty() {
        return liczbaPlikow;
    }

    public void setLiczbaPlikow(int liczbaPlikow) {
        this.liczbaPlikow.set(liczbaPlikow);
    }

    public int getLiczbaSkontrolowanychPlikow() {
        return liczbaSkontrolowanychPlikow.get();
    }

    public IntegerProperty liczbaSkontrolowanychPlikowProperty() {
        return liczbaSkontrolowanychPlikow;
    }

    public void setLiczbaSkontrolowanychPlikow(int liczbaSkontrolowanychPlikow) {
        this.liczbaSkontrolowanychPlikow.set(liczbaSkontrolowanychPlikow);
    }

    /**
     * Returns the live map, so results written through it land in this object.
     */
    public Map<String, String> getWynikiKontroli() {
        return wynikiKontroli;
    }

    /**
     * Replaces the whole map with the argument as given. Entries in the old map are not carried
     * over.
     */
    public void setWynikiKontroli(Map<String, String> wynikiKontroli) {
        this.wynikiKontroli = wynikiKontroli;
    }

    public boolean isBlokadaOkna() {
        return blokadaOkna.get();
    }

    public BooleanProperty blokadaOknaProperty() {
        return blokadaOkna;
    }

    /**
     * Sets the value inside the existing property, so anything bound to blokadaOknaProperty() or
     * listening on it sees the change once the value actually differs.
     */
    public void setBlokadaOkna(boolean blokadaOkna) {
        this.blokadaOkna.set(blokadaOkna);
    }
}
