/*
 * Builds a KontrolaLicznoscWZakresieExecutor from a KontrolaLicznoscWZakresie model and sets only
 * its count range. KontrolaFactory fills in the shared executor fields after this returns.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaLicznoscWZakresieExecutor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaLicznosciWZakresie.KontrolaLicznoscWZakresie;

public class KontrolaLicznoscWZakresieFactory implements FabrykaKontroli {
    @Override
    public KontrolaExecutor budujKontrole(Kontrola model) {
        // Any other model type gets null instead of an exception, which keeps the cast below from
        // failing.
        if (!(model instanceof KontrolaLicznoscWZakresie)) {
            return null;
        }

        KontrolaLicznoscWZakresie kontrolaLicznoscWZakresie = (KontrolaLicznoscWZakresie) model;

        KontrolaLicznoscWZakresieExecutor kontrolaExecutor = new KontrolaLicznoscWZakresieExecutor();
        // The executor receives getZakresLicznosci() unchanged.
        kontrolaExecutor.ustawZakres(kontrolaLicznoscWZakresie.getZakresLicznosci());
        return kontrolaExecutor;
    }
}
