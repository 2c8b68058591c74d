/*
 * Loads key/value settings from a properties resource and returns them as strings or booleans. The
 * debug flag and the version are read once, at construction. Each getInstancja call builds a new
 * object, which rereads the file and replaces both the stored instance and the static resource
 * bundle.
 */
package pl.gov.dorvelix.gesut.dak.biz.conf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import pl.gov.dorvelix.gesut.dak.Aplikacja;
import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;

public class Konfiguracja {
    private static final String PLIK_KONFIGURACJI = "app.properties";
    public static final String PROPERTY_CZY_CACHOWAC_XSD = "czyCacheowacXSD";
    public static final String PROPERTY_WERSJA = "wersja";

    private static final String PROPERTY_CZY_DEBUG = "debug";
    public static final String PROPERTY_SCHEMAT_XSD = "schematAplikacji";
    public static final String PROPERTY_SZABLON_KONTROLI = "szablonKontroli";
    public static final String PROPERTY_CZY_LOKALNY_KATALOG = "czyLokalnyKatalogTMP";
    public static final String PROPERTY_KATALOG_LOGOW = "katalogLogow";

    private static Konfiguracja instancja;

    private Properties properties;
    private boolean czyDebug = false;
    private String wersja = "";

    private static ResourceBundle bundle;

    public Konfiguracja(String nazwaPliku) {
        properties = new Properties();
        // A name without a leading slash resolves relative to Aplikacja's package. If the resource
        // is absent, properties stay empty, debug stays false and the version stays an empty
        // string.
        InputStream inputStream = Aplikacja.class.getResourceAsStream(nazwaPliku);
        if (inputStream != null) {
            try (inputStream) {
                properties.load(inputStream);
                czyDebug = pobierzBool(PROPERTY_CZY_DEBUG);
                // If the key is missing, the version becomes null rather than the empty default.
                wersja = properties.getProperty(PROPERTY_WERSJA);
            } catch (IOException e) {
                ObslugaWyjatkowService.pobierzInstancje().dodajWyjatek(e);
            }
        }

        // Static, so getBundle returns null until the first instance is constructed.
        bundle = ResourceBundle.getBundle("bundles.dak", Locale.getDefault());
    }

    public static Konfiguracja getInstancja() {
        return getInstancja(PLIK_KONFIGURACJI);
    }

    public static Konfiguracja getInstancja(String nazwaPliku) {
        instancja = new Konfiguracja(nazwaPliku);
        return instancja;
    }

    public Boolean pobierzBool(String klucz) {
        String wartosc = properties.getProperty(klucz);
        // Only "true" in any letter case gives true; a missing key (null) or any other text gives
        // false, e.g. "yes" yields false.
        return Boolean.parseBoolean(wartosc);
    }

    public String pobierzString(String klucz) {
        return properties.getProperty(klucz);
    }

    public boolean czyDebug() {
        return czyDebug;
    }

    public Properties getProperties() {
        return properties;
    }

    public String getWersja() {
        return wersja;
    }

    public static ResourceBundle getBundle() {
        return bundle;
    }
}
