/*
 * Turns a control template XML file into a list of KontrolaExecutor objects. The file is
 * unmarshalled with JAXB into SzablonKontroli and its version is kept in a field. Its class-group
 * definitions are then put into the map held by the KontrolaFactory field, and the factory builds
 * executors for every attribute-control group. The factory and its group map live as long as this
 * service. Groups from earlier calls therefore stay registered unless a later template reuses the
 * same name.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.kontrole;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

import pl.gov.dorvelix.gesut.dak.biz.conf.Konfiguracja;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki.KontrolaFactory;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BladParsowaniaSzablonuWeryfikacjiException;
import pl.gov.dorvelix.gesut.dak.biz.utils.walidacja.wyjatki.BrakSzablonuWeryfikacjiException;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.SzablonKontroli;

public class KontrolaService {

    private static final Logger log = Logger.getLogger(KontrolaService.class);

    private static final String BUNDLE_BLAD_PARSOWANIA_PLIKU_SZABLONU_KONTROLI = "kontrole.bledy.bladParsowaniaPlikuSzablonuKontroli";
    private KontrolaFactory kontrolaFactory = new KontrolaFactory();
    private String wersjaSzablonuKontroli;
    private ResourceBundle bundle;

    public KontrolaService() {
        // Called only for its side effects, before the static bundle is read.
        Konfiguracja.getInstancja();
        bundle = Konfiguracja.getBundle();
    }

    public List<KontrolaExecutor> budujListeKontroli(String sciezkaDoPlikuKontroli) throws BrakSzablonuWeryfikacjiException, BladParsowaniaSzablonuWeryfikacjiException {
        List<KontrolaExecutor> ret = new ArrayList<>();
        SzablonKontroli szablonKontroli = parsujPlikKontroli(sciezkaDoPlikuKontroli);
        // Overwrites the version from any earlier call; getWersjaSzablonuKontroli returns it
        // afterwards.
        wersjaSzablonuKontroli = szablonKontroli.getVersion();
        // Class groups are registered before any executor is built.
        przetworzGrupyKlas(szablonKontroli);
        szablonKontroli.getKomponent().getMechanizmKontroliAtrybutowych().getGrupaKontroliAtrybutowych().forEach( grupaKontroliAtrybutowych -> {
            // Executors from all groups are appended, in the groups' iteration order, into one
            // list.
            ret.addAll(kontrolaFactory.budujListeKontroli(grupaKontroliAtrybutowych));
        });
        return ret;
    }

    private void przetworzGrupyKlas(SzablonKontroli szablonKontroli) {
        szablonKontroli.getKomponent().getGrupyKlas().getGrupaDefinicja().forEach(gr -> {
            String nazwaGrupy = gr.getNazwa();
            List<String> nazwyKlas = new ArrayList<>();
            gr.getKlasy().getKlasa().forEach( klasa -> {
                nazwyKlas.add(klasa);
            });
            // Map.put replaces the class list of a group whose name is already present.
            kontrolaFactory.getGrupyKlas().put(nazwaGrupy, nazwyKlas);
        });
    }

    private SzablonKontroli parsujPlikKontroli(String sciezkaDoPlikuKontroli) throws BrakSzablonuWeryfikacjiException, BladParsowaniaSzablonuWeryfikacjiException {
        SzablonKontroli szablonKontroli = null;
        File plik = new File(sciezkaDoPlikuKontroli);
        // When nothing exists at the path, BrakSzablonuWeryfikacjiException is thrown with the
        // path as its message.
        if (plik.exists() || plik.isDirectory()) {
            try {
                // A new JAXB context is created on each call.
                JAXBContext jaxbContext = JAXBContext.newInstance(SzablonKontroli.class);
                Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
                szablonKontroli = (SzablonKontroli) jaxbUnmarshaller.unmarshal(plik);
            } catch (JAXBException e) {
                log.error(e);
                // Only the localized bundle text is passed on; the JAXB error itself goes to the
                // log.
                throw new BladParsowaniaSzablonuWeryfikacjiException(bundle.getString(BUNDLE_BLAD_PARSOWANIA_PLIKU_SZABLONU_KONTROLI));
            }
        }
        else
            throw new BrakSzablonuWeryfikacjiException(sciezkaDoPlikuKontroli);
        return szablonKontroli;
    }

    public String getWersjaSzablonuKontroli() {
        return wersjaSzablonuKontroli;
    }

    public void setWersjaSzablonuKontroli(String wersjaSzablonuKontroli) {
        this.wersjaSzablonuKontroli = wersjaSzablonuKontroli;
    }
}
