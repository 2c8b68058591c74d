/*
 * Builds a KontrolaWartosciWZakresieExecutor from a KontrolaWartoscWZakresie model and passes only
 * its value range. KontrolaFactory sets the shared fields such as classes and message afterwards.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaWartosciWZakresieExecutor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaWartosciWZakresie.KontrolaWartoscWZakresie;

public class KontrolaWartoscWZakresieFactory implements FabrykaKontroli {

    @Override
    public KontrolaExecutor budujKontrole(Kontrola model) {
        // A model of another type returns null, so the cast below cannot fail.
        if (!(model instanceof KontrolaWartoscWZakresie)) {
            return null;
        }

        KontrolaWartoscWZakresie kontrolaWartoscWZakresie = (KontrolaWartoscWZakresie) model;

        KontrolaWartosciWZakresieExecutor kontrolaExecutor = new KontrolaWartosciWZakresieExecutor();
        // The range from getZakresWartosci() goes in unchanged through ustawWartosci.
        kontrolaExecutor.ustawWartosci(kontrolaWartoscWZakresie.getZakresWartosci());
        return kontrolaExecutor;
    }
}
