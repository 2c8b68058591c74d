package pl.gov.dorvelix.gesut.dak;

/**
 * Start programu z classpath: klasa startowa nie może dziedziczyć po Application, bo Java 17
 * odmawia wtedy uruchomienia bez modułów JavaFX.
 */
public class Uruchom {

    /**
     * Passes the arguments unchanged to Aplikacja.main.
     */
    public static void main(String[] args) {
        Aplikacja.main(args);
    }
}
