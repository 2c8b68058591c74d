/*
 * Builds a KontrolaWartoscWZbiorzeExecutor from a KontrolaWartoscWZbiorze model and sets only its
 * value set. KontrolaFactory fills in the common executor fields afterwards.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaWartoscWZbiorzeExecutor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZbiorze.KontrolaWartoscWZbiorze;

public class KontrolaWartoscWZbiorzeFactory implements FabrykaKontroli {

    @Override
    public KontrolaExecutor budujKontrole(Kontrola model) {
        // Any other model type yields null rather than an exception, which keeps the cast below
        // from failing.
        if (!(model instanceof KontrolaWartoscWZbiorze)) {
            return null;
        }

        KontrolaWartoscWZbiorze kontrolaWartoscWZbiorze = (KontrolaWartoscWZbiorze) model;
        KontrolaWartoscWZbiorzeExecutor kontrolaExecutor = new KontrolaWartoscWZbiorzeExecutor();
        // The executor receives getWartosci() unchanged.
        kontrolaExecutor.setWartosci(kontrolaWartoscWZbiorze.getWartosci());
        return kontrolaExecutor;
    }
}
