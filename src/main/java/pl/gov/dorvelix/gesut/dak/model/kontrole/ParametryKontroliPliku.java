/*
 * Tracks the state of one file queued for checking: its path and three JavaFX boolean flags, for
 * check in progress, check done and report generation in progress. All three flags start false so
 * views can bind to them. getNazwaPliku derives the bare file name from the stored path.
 */
package pl.gov.dorvelix.gesut.dak.model.kontrole;

import java.nio.file.Paths;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class ParametryKontroliPliku {

    /**
     * Holds null until setSciezkaPlikuDoKontroli is called, and getNazwaPliku needs it to be set.
     */
    private StringProperty sciezkaPlikuDoKontroli ;

    private BooleanProperty czyKontrolaWTrakcie;

    private BooleanProperty czyWykonanoKontrole ;

    /**
     * Independent of the other two flags. No code here keeps the three flags mutually exclusive.
     */
    private BooleanProperty czyGenerowanieRaportuWTrakcie;


    public ParametryKontroliPliku(){

        this.sciezkaPlikuDoKontroli = new SimpleStringProperty();
        this.czyKontrolaWTrakcie = new SimpleBooleanProperty(false);
        this.czyWykonanoKontrole = new SimpleBooleanProperty(false);
        this.czyGenerowanieRaportuWTrakcie = new SimpleBooleanProperty(false);
    }

    /**
     * Returns the last element of the stored path, so "dane/a.gml" gives "a.gml". A null path
     * makes Paths.get throw NullPointerException. A path with no name element, such as a root,
     * makes getFileName return null, so toString throws. A string the file system rejects raises
     * InvalidPathException.
     */
    public String getNazwaPliku(){

        return Paths.get (this.sciezkaPlikuDoKontroli.getValue()).getFileName().toString();
    }

    public String getSciezkaPlikuDoKontroli() {
        return sciezkaPlikuDoKontroli.get();
    }

    public StringProperty sciezkaPlikuDoKontroliProperty() {
        return sciezkaPlikuDoKontroli;
    }

    public void setSciezkaPlikuDoKontroli(String sciezkaPlikuDoKontroli) {
        this.sciezkaPlikuDoKontroli.set(sciezkaPlikuDoKontroli);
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

    public boolean isCzyWykonanoKontrole() {
        return czyWykonanoKontrole.get();
    }

    public BooleanProperty czyWykonanoKontroleProperty() {
        return czyWykonanoKontrole;
    }

    public void setCzyWykonanoKontrole(boolean czyWykonanoKontrole) {
        this.czyWykonanoKontrole.set(czyWykonanoKontrole);
    }

    public boolean isCzyGenerowanieRaportuWTrakcie() {
        return czyGenerowanieRaportuWTrakcie.get();
    }

    public BooleanProperty czyGenerowanieRaportuWTrakcieProperty() {
        return czyGenerowanieRaportuWTrakcie;
    }

    public void setCzyGenerowanieRaportuWTrakcie(boolean czyGenerowanieRaportuWTrakcie) {
        this.czyGenerowanieRaportuWTrakcie.set(czyGenerowanieRaportuWTrakcie);
    }
}
