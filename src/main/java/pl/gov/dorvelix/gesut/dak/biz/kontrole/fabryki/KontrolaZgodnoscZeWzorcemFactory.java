/*
 * Builds a KontrolaZgodnoscZeWzorcemExecutor from a KontrolaZgodnoscZeWzorcem model and gives it
 * the model's pattern. KontrolaFactory sets the shared fields after this returns.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaZgodnoscZeWzorcemExecutor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaZgodnoscZeWzorcem.KontrolaZgodnoscZeWzorcem;

public class KontrolaZgodnoscZeWzorcemFactory implements FabrykaKontroli {

    @Override
    public KontrolaExecutor budujKontrole(Kontrola model) {
        // A model of another type returns null, so the cast below is reached only for the matching
        // type.
        if (!(model instanceof KontrolaZgodnoscZeWzorcem)) {
            return null;
        }

        KontrolaZgodnoscZeWzorcem kontrolaZgodnoscZeWzorcem = (KontrolaZgodnoscZeWzorcem) model;

        KontrolaZgodnoscZeWzorcemExecutor kontrolaExecutor = new KontrolaZgodnoscZeWzorcemExecutor();
        // The pattern from getWzorzec() is handed over in a single ustawWzorzecISkompiluj call.
        kontrolaExecutor.ustawWzorzecISkompiluj(kontrolaZgodnoscZeWzorcem.getWzorzec());
        return kontrolaExecutor;
    }
}
