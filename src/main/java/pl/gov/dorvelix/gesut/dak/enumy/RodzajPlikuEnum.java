/*
 * Kinds of files and folders the user picks. Each has a text key, and BazowyController stores the
 * chosen path in user preferences under that key.
 */
package pl.gov.dorvelix.gesut.dak.enumy;

/**
 * Rodzaj pliku
 */
public enum RodzajPlikuEnum {

    SZABLON_KONTROLI("plik_szablonu_kontroli"),
    SCHEMAT_APLIKACYJNY("plik_schematu_aplikacyjnego"),
    FOLDER_PLIOW_DO_KONTROLI("folder_plikow_do_kontroli"),
    FOLDER_DO_RAPORTU("folder_dla_raportu"),
    PLIK_DO_KONTROLI("plik_do_kontroli"),
    RAPORT_PDF("raport_pdf"),
    RAPORT_CSV("raport_csv");

    private final String wartosc;

    RodzajPlikuEnum(String wartosc) {
        this.wartosc = wartosc;
    }

    public String getWartosc() {
        return wartosc;
    }
}
