/*
 * Builds a KontrolaPorownanieAtrybutowExecutor from a KontrolaPorownanieAtrybutow model and sets
 * its comparison data in one call. KontrolaFactory then sets the fields every executor shares.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaPorownanieAtrybutowExecutor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.kontrole.kontrolaPorownanieAtrybutow.KontrolaPorownanieAtrybutow;

public class KontrolaPorownanieAtrybutowFactory implements FabrykaKontroli {
    @Override
    public KontrolaExecutor budujKontrole(Kontrola model) {
        // Any other model type gets null rather than a ClassCastException from the cast below.
        if (!(model instanceof KontrolaPorownanieAtrybutow)) {
            return null;
        }

        KontrolaPorownanieAtrybutow kontrolaPorownanieAtrybutow = (KontrolaPorownanieAtrybutow) model;
        KontrolaPorownanieAtrybutowExecutor kontrolaExecutor = new KontrolaPorownanieAtrybutowExecutor();
        // The operator, compared attribute and type are passed together in one ustawDane call, in
        // that argument order.
        kontrolaExecutor.ustawDane(kontrolaPorownanieAtrybutow.getOperator(), kontrolaPorownanieAtrybutow.getPorownywanyAtrybut(), kontrolaPorownanieAtrybutow.getTyp());
        return kontrolaExecutor;
    }
}
