/*
 * Builds a KontrolaDlugoscCiagowZnakowExecutor from a KontrolaDlugoscCiaguZnakow model and sets
 * only its value range. KontrolaFactory sets the common fields, such as classes, attribute and
 * message, after this returns.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaDlugoscCiagowZnakowExecutor;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaDlugoscCiaguZnakow.KontrolaDlugoscCiaguZnakow;

public class KontrolaDlugoscCiagowZnakowFactory implements FabrykaKontroli {

    @Override
    public KontrolaExecutor budujKontrole(Kontrola model) {
        // A model of any other type yields null rather than an exception, so the cast below cannot
        // fail.
        if (!(model instanceof KontrolaDlugoscCiaguZnakow)) {
            return null;
        }

        KontrolaDlugoscCiaguZnakow kontrolaDlugoscZnakow = (KontrolaDlugoscCiaguZnakow) model;

        KontrolaDlugoscCiagowZnakowExecutor kontrolaExecutor = new KontrolaDlugoscCiagowZnakowExecutor();
        kontrolaExecutor.ustawZakres(kontrolaDlugoscZnakow.getZakresWartosci());
        return kontrolaExecutor;
    }
}
