package pl.gov.dorvelix.gesut.dak.biz.kontrole;

import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;

import pl.gov.dorvelix.gesut.dak.enumy.WynikKontroliPlikuEnum;
import pl.gov.dorvelix.gesut.dak.model.kontrole.OgolneParametryKontroli;
import pl.gov.dorvelix.gesut.dak.model.kontrole.ParametryKontroliPliku;

public class WynikiKontroliHelper {

    public static void dodajWynikKontroliPliku(OgolneParametryKontroli parametryKontroli, String plik, boolean czyPoprawnyPlik) {
        parametryKontroli.getWynikiKontroli().put(plik, WynikKontroliPlikuEnum.zwrocEnum(czyPoprawnyPlik).getKod());
    }

    public static void dodajWynikKontroliPliku(OgolneParametryKontroli parametryKontroli, String plik, String wynik) {
        parametryKontroli.getWynikiKontroli().put(plik, wynik);
    }

    /**
     * Marks the current file and every queued file that has no result yet as not performed. It
     * also clears the window lock and the in-progress flag, on the FX thread, so the interface can
     * be used again.
     */
    public static void anulowanoKontrolePliku(OgolneParametryKontroli parametryKontroli, String aktualnyPlik) {
        Platform.runLater(() -> {
            parametryKontroli.setBlokadaOkna(false);
            parametryKontroli.setCzyKontrolaWTrakcie(false);
        });
        parametryKontroli.getWynikiKontroli().put(aktualnyPlik, WynikKontroliPlikuEnum.NIE_WYKONANO.getKod());
        List<String> pliki = parametryKontroli.getPlikiDoKontroli().stream().map(ParametryKontroliPliku::getNazwaPliku).collect(Collectors.toList());
        for (String plik : pliki) {
            // Results recorded before cancelling are kept, including the one for the current file
            // set just above.
            if (!parametryKontroli.getWynikiKontroli().containsKey(plik)) {
                parametryKontroli.getWynikiKontroli().put(plik, WynikKontroliPlikuEnum.NIE_WYKONANO.getKod());
            }
        }
    }
}
