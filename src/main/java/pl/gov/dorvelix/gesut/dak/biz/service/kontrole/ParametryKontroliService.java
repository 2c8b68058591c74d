/*
 * Builds the default OgolneParametryKontroli for a session from values stored in the user's Java
 * Preferences node for the Aplikacja package. Where nothing is stored, it fills in configured
 * fallbacks.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.kontrole;

import java.io.File;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

import pl.gov.dorvelix.gesut.dak.Aplikacja;
import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.enumy.RodzajPlikuEnum;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;

public class ParametryKontroliService {

    private static final Logger log = Logger.getLogger(ParametryKontroliService.class);

    public static OgolneParametryKontroli inicjujParametryKontroli() {
        OgolneParametryKontroli ogolneParametryKontroli = new OgolneParametryKontroli();
        ogolneParametryKontroli.sciezkaDoSzablonuKontroliProperty().setValue(pobierzWartoscZPreferencji(RodzajPlikuEnum.SZABLON_KONTROLI));
        if(ogolneParametryKontroli.getSciezkaDoSzablonuKontroli()==null){
            // The fallback is the working directory's absolute path joined to the configured value
            // by plain string concatenation. For example, "/app" plus "/szablony/kontrole.xml"
            // gives "/app/szablony/kontrole.xml", so the configured value needs its own leading
            // separator.
            String sciezkaSzablonu = new File("").getAbsolutePath()+ Konfiguracja.getInstancja().pobierzString(Konfiguracja.PROPERTY_SZABLON_KONTROLI);
            ogolneParametryKontroli.setSciezkaDoSzablonuKontroli(sciezkaSzablonu);
        }
        ogolneParametryKontroli.sciezkaDoSchematuAplikacyjnegoProperty().setValue(pobierzWartoscZPreferencji(RodzajPlikuEnum.SCHEMAT_APLIKACYJNY));
        if(ogolneParametryKontroli.getSciezkaDoSchematuAplikacyjnego()==null){
            // Same fallback scheme for the XSD schema path.
            String sciezkaSchematu = new File("").getAbsolutePath()+ Konfiguracja.getInstancja().pobierzString(Konfiguracja.PROPERTY_SCHEMAT_XSD);
            ogolneParametryKontroli.setSciezkaDoSchematuAplikacyjnego(sciezkaSchematu);
        }
        // Set without a fallback, so it may stay null.
        ogolneParametryKontroli.sciezkaDoOstatniegoFolderuPlikowDoKontroliProperty().setValue(pobierzWartoscZPreferencji(RodzajPlikuEnum.FOLDER_PLIOW_DO_KONTROLI));
        String sciezkaRaportow =pobierzWartoscZPreferencji(RodzajPlikuEnum.FOLDER_DO_RAPORTU);
        // A stored report folder is used only if it still exists on disk, and then it becomes both
        // the last and the selected report folder.
        if(sciezkaRaportow != null && new File(sciezkaRaportow).exists()){
            ogolneParametryKontroli.sciezkaDoOstatniegoFolderuRaportowProperty().setValue(sciezkaRaportow);
            ogolneParametryKontroli.sciezkaWybranegoFolderuRaportowProperty().setValue(sciezkaRaportow);
        }
        // Both reports are on and attribute controls are off by default.
        ogolneParametryKontroli.setCzyRaportCSV(true);
        ogolneParametryKontroli.setCzyRaportPDF(true);
        ogolneParametryKontroli.setCzyKontroleAtrybutowe(false);
        return ogolneParametryKontroli;
    }

    private static String pobierzWartoscZPreferencji(RodzajPlikuEnum rodzajPliku) {
        Preferences preferencje = Preferences.userNodeForPackage(Aplikacja.class);
        // Returns null when no value is stored under the enum's key.
        return preferencje.get(rodzajPliku.getWartosc(), null);
    }
}
