/*
 * Builds a KontrolaObligatoryjnoscWarunkowaExecutor from a KontrolaObligatoryjnoscWarunkowa model
 * and hands it only the nested attribute data. KontrolaFactory adds the shared fields afterwards.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaObligatoryjnoscWarunkowaExecutor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaObligatoryjnoscWarunkowa.KontrolaObligatoryjnoscWarunkowa;

public class KontrolaObligatoryjnoscWarunkowaFactory implements FabrykaKontroli {

    @Override
    public KontrolaExecutor budujKontrole(Kontrola model) {
        // A model of another type returns null, so the cast below is reached only for the matching
        // type.
        if(!(model instanceof KontrolaObligatoryjnoscWarunkowa)){
            return null;
        }

        KontrolaObligatoryjnoscWarunkowa kontrolaObligatoryjnoscWarunkowa = (KontrolaObligatoryjnoscWarunkowa) model;

        KontrolaObligatoryjnoscWarunkowaExecutor kontrolaExecutor = new KontrolaObligatoryjnoscWarunkowaExecutor();
        // getAtrybutyWarunkowoObligatoryjne() is dereferenced directly, so the model must carry
        // that element. Only its getAtrybut() value is passed on.
        kontrolaExecutor.ustawAtrybuty(kontrolaObligatoryjnoscWarunkowa.getAtrybutyWarunkowoObligatoryjne().getAtrybut());
        return kontrolaExecutor;
    }
}
