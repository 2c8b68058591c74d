/*
 * Tallies object counts for a single check, identified by id, name, message and group: total,
 * erroneous, skipped, and with a critical error. Callers bump the counters through the inkrementuj
 * methods while processing objects. czyPozytywna then compares the percentage of erroneous objects
 * with krytycznosc, which acts as the highest allowed error percentage.
 */
package pl.gov.dorvelix.gesut.dak.model.kontrole;

import java.io.Serializable;

public class OgolnePodsumowanieKontroli implements Serializable {

    private String idKontroli;

    private String nazwaKontroli;

    private String komunikatKontroli;

    private String idGrupyKontroli;

    /**
     * A boxed Integer, preset to 0, so by default any erroneous object fails the check. A null
     * passed to setKrytycznosc makes czyPozytywna throw NullPointerException when it unboxes the
     * value.
     */
    private Integer krytycznosc;

    private int obiektowOgolem;

    private int obiektowBlednych;

    private int obiektowPominietych;

    /**
     * Changed only by inkrementujBledyKrytyczne, since it has no setter, and it plays no part in
     * czyPozytywna.
     */
    private int obiektowZBledemKrytycznym;

    public OgolnePodsumowanieKontroli(){

        krytycznosc = 0;
        obiektowOgolem = 0;
        obiektowBlednych = 0;
        obiektowPominietych = 0;
        obiektowZBledemKrytycznym = 0;
    }

    public void inkrementujOgolem(){

        this.obiektowOgolem++;
    }

    public void inkrementujBledne(){

        this.obiektowBlednych++;
    }

    public void inkrementujBledyKrytyczne(){

        obiektowZBledemKrytycznym++;
    }

    public void inkrementujPominietych(){

        this.obiektowPominietych++;
    }

    /**
     * Example: with krytycznosc 5, 3 erroneous objects out of 40 give 7.5, so the result is false,
     * while 2 out of 40 give 5.0, so it is true. Skipped and critical counts are ignored. With
     * obiektowOgolem at 0 the division gives NaN or infinity, so the result is false.
     */
    public boolean czyPozytywna(){

        // The cast to double keeps the fraction. Integer division would give 0 for any partial
        // failure rate. Multiplying by 100 before dividing keeps a rate equal to krytycznosc exact
        // (7 of 100 gives 7.0, not 7.000000000000001).
        return krytycznosc >= ((double) this.obiektowBlednych * 100) / this.obiektowOgolem;
    }

    public int getObiektowBlednych() {
        return obiektowBlednych;
    }

    /**
     * Overwrites the count outright. Later inkrementujBledne calls continue from the value set
     * here.
     */
    public void setObiektowBlednych(int obiektowBlednych) {
        this.obiektowBlednych = obiektowBlednych;
    }

    public String getIdKontroli() {
        return idKontroli;
    }

    public void setIdKontroli(String idKontroli) {
        this.idKontroli = idKontroli;
    }

    public int getObiektowOgolem() {
        return obiektowOgolem;
    }

    /**
     * Sets the denominator used by czyPozytywna directly. Leaving it at 0 makes that method return
     * false.
     */
    public void setObiektowOgolem(int obiektowOgolem) {
        this.obiektowOgolem = obiektowOgolem;
    }

    public int getObiektowPominietych() {
        return obiektowPominietych;
    }

    public void setObiektowPominietych(int obiektowPominietych) {
        this.obiektowPominietych = obiektowPominietych;
    }

    public String getNazwaKontroli() {
        return nazwaKontroli;
    }

    public void setNazwaKontroli(String nazwaKontroli) {
        this.nazwaKontroli = nazwaKontroli;
    }

    public String getKomunikatKontroli() {
        return komunikatKontroli;
    }

    public void setKomunikatKontroli(String komunikatKontroli) {
        this.komunikatKontroli = komunikatKontroli;
    }

    public String getIdGrupyKontroli() {
        return idGrupyKontroli;
    }

    public void setIdGrupyKontroli(String idGrupyKontroli) {
        this.idGrupyKontroli = idGrupyKontroli;
    }

    public Integer getKrytycznosc() {
        return krytycznosc;
    }

    public void setKrytycznosc(Integer krytycznosc) {
        this.krytycznosc = krytycznosc;
    }

    public int getObiektowZBledemKrytycznym() {
        return obiektowZBledemKrytycznym;
    }
}
