/*
 * Holds one result File, which stays null until setPlik assigns it.
 */
package pl.gov.dorvelix.gesut.dak.model;

import java.io.File;

/**
 * Wrapper na plik
 */
public class PlikWynikowy {

    private File plik;

    public File getPlik() {
        return plik;
    }

    public void setPlik(File plik) {
        this.plik = plik;
    }
}
