/*
 * Turns one GrupaKontroliAtrybutowych into a list of configured executors. budujListeKontroli
 * walks the group's models in order. For each one, budujKontrole picks a type-specific
 * FabrykaKontroli by instanceof and lets it set that type's own parameters. It then copies the
 * fields every control shares, including the group's name and id and the resolved class list.
 * Class lists expand group names through grupyKlas, so that map must be filled with setGrupyKlas
 * before building.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.utils.kontrole.ObiektHelper;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.GrupaKontroliAtrybutowych;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Klasy;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaDlugoscCiaguZnakow.KontrolaDlugoscCiaguZnakow;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaLicznosciWZakresie.KontrolaLicznoscWZakresie;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaObligatoryjnoscWarunkowa.KontrolaObligatoryjnoscWarunkowa;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaPorownanieAtrybutow.KontrolaPorownanieAtrybutow;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZakresie.KontrolaWartoscWZakresie;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZbiorze.KontrolaWartoscWZbiorze;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaZgodnoscZeWzorcem.KontrolaZgodnoscZeWzorcem;

public class KontrolaFactory {

    /**
     * Maps a group name to its class names. The map starts empty, so without a setGrupyKlas call
     * every group reference is reported as missing and adds no classes.
     */
    private Map<String, List<String>> grupyKlas = new HashMap<>();

    /**
     * Returns an empty list when the group has no controls. Unsupported types are skipped, so the
     * result keeps input order but can be shorter than the group's control list.
     */
    public List<KontrolaExecutor> budujListeKontroli(GrupaKontroliAtrybutowych grupaKontroliAtrybutowych) {
        List<KontrolaExecutor> lista = new ArrayList<>();
        if (grupaKontroliAtrybutowych.getKontrola() == null) {
            return lista;
        }
        grupaKontroliAtrybutowych.getKontrola().forEach(model -> {
            KontrolaExecutor kontrolaExecutor = budujKontrole(model, grupaKontroliAtrybutowych);
            if (kontrolaExecutor != null) {
                lista.add(kontrolaExecutor);
            }
        });
        return lista;
    }

    public Map<String, List<String>> getGrupyKlas() {
        return grupyKlas;
    }

    /**
     * Replaces the whole map rather than merging into it. Executors built earlier keep their class
     * lists, because those were copied into new lists.
     */
    public void setGrupyKlas(Map<String, List<String>> grupyKlas) {
        this.grupyKlas = grupyKlas;
    }

    /**
     * Group classes come first, then the explicitly listed ones, and duplicates are not removed.
     * Example: with grupyKlas {A: [x, y]}, grupa [A, B] and klasa [z], the result is [x, y, z] and
     * B is reported as undefined.
     */
    private List<String> budujListeKlas(Klasy klasy) {
        List<String> lista = new ArrayList<>();

        if (klasy.getGrupa() != null) {
            lista.addAll(pobierzKlasyZGrupy(klasy.getGrupa()));
        }

        if (klasy.getKlasa() != null) {
            lista.addAll(klasy.getKlasa());
        }

        return lista;
    }

    private List<String> pobierzKlasyZGrupy(List<String> grupy) {
        List<String> lista = new ArrayList<>();
        grupy.forEach(grupa -> {
            // An unknown group name is printed to standard error and skipped, so the rest of the
            // build continues.
            if (grupyKlas.containsKey(grupa)) {
                lista.addAll(grupyKlas.get(grupa));
            } else {
                System.err.println("Brak zdefiniowanej grupy: " + grupa);
            }
        });
        return lista;
    }

    /**
     * Creates a new factory on each call. The first instanceof test that matches decides, and null
     * means the type has no factory.
     */
    private FabrykaKontroli pobierzFabrykeKontroli(Kontrola model) {
        if (model instanceof KontrolaWartoscWZbiorze) {
            return new KontrolaWartoscWZbiorzeFactory();
        }

        if (model instanceof KontrolaZgodnoscZeWzorcem) {
            return new KontrolaZgodnoscZeWzorcemFactory();
        }

        if (model instanceof KontrolaWartoscWZakresie) {
            return new KontrolaWartoscWZakresieFactory();
        }

        if (model instanceof KontrolaDlugoscCiaguZnakow) {
            return new KontrolaDlugoscCiagowZnakowFactory();
        }

        if (model instanceof KontrolaLicznoscWZakresie) {
            return new KontrolaLicznoscWZakresieFactory();
        }

        if (model instanceof KontrolaPorownanieAtrybutow) {
            return new KontrolaPorownanieAtrybutowFactory();
        }

        if (model instanceof KontrolaObligatoryjnoscWarunkowa) {
            return new KontrolaObligatoryjnoscWarunkowaFactory();
        }

        return null;
    }

    private KontrolaExecutor budujKontrole(Kontrola model, GrupaKontroliAtrybutowych grupaKontroliAtrybutowych) {
        FabrykaKontroli fabrykaKontroli = pobierzFabrykeKontroli(model);
        // An unsupported type is reported by its simple class name and dropped, and
        // budujListeKontroli filters out this null.
        if(fabrykaKontroli == null){
            System.err.println("Nieobsługiwany typ kontroli: " +model.getClass().getSimpleName());
            return null;
        }
        // The chosen factory tests for the same type that selected it, so the executor returned
        // here is not null.
        KontrolaExecutor kontrolaExecutor = fabrykaKontroli.budujKontrole(model);
        kontrolaExecutor.setGrupaKontroli(grupaKontroliAtrybutowych.getName());
        kontrolaExecutor.setGrupaKontroliId(grupaKontroliAtrybutowych.getId());
        // Class names are resolved now against the current grupyKlas, not when the executor runs,
        // and model.getKlasy() must not be null.
        kontrolaExecutor.setKlasy(budujListeKlas(model.getKlasy()));
        kontrolaExecutor.setAtrybut(model.getAtrybut());
        // The name comes from ObiektHelper applied to the same atrybut value that was set just
        // above.
        kontrolaExecutor.setNazwaAtrybutu(ObiektHelper.pobierzNazweAtrybutu(model.getAtrybut()));
        kontrolaExecutor.setAtrybutyDoRaportu(model.getAtrybutyDoRaportu());
        kontrolaExecutor.setKontrolaId(model.getId());
        kontrolaExecutor.setNazwaKontroli(model.getNazwa());
        kontrolaExecutor.setKomunikat(model.getKomunikat());
        kontrolaExecutor.setKrytycznosc(model.getKrytycznosc());
        kontrolaExecutor.setWarunkiWejsciowe(model.getWarunkiWejsciowe());

        return kontrolaExecutor;
    }

}
