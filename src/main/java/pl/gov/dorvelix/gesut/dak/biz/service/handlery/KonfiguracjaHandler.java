/*
 * Forwards boolean, string and debug-flag lookups to one Konfiguracja instance chosen at
 * construction, so callers can be handed an instance other than the shared one.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.handlery;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;

public class KonfiguracjaHandler {

    private final Konfiguracja konfiguracja;

    /**
     * Uses the shared instance from getInstancja.
     */
    public KonfiguracjaHandler() {
        this(Konfiguracja.getInstancja());
    }

    public KonfiguracjaHandler(Konfiguracja konfiguracja) {
        this.konfiguracja = konfiguracja;
    }

    public Boolean pobierzBool(String klucz) {
        return konfiguracja.pobierzBool(klucz);
    }

    public String pobierzString(String klucz) {
        return konfiguracja.pobierzString(klucz);
    }

    public boolean czyDebug() {
        return konfiguracja.czyDebug();
    }
}
