/*
 * Builds a KontrolaExecutor from one Kontrola model; the implementations shown return null for
 * other model types.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.fabryki;

import pl.gov.dorvelix.gesut.dak.biz.kontrole.executory.KontrolaExecutor;
import pl.gov.dorvelix.gesut.dak.model.szablonKontroli.Kontrola;

public interface FabrykaKontroli {
    KontrolaExecutor budujKontrole(Kontrola model);
}
