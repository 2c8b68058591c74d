/*
 * Passes each reported Throwable to one ObslugaWyjatkowService: the no-argument constructor binds
 * it to the shared instance from pobierzInstancje, and the other constructor binds it to any given
 * service.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.handlery;

import pl.gov.dorvelix.gesut.dak.biz.service.log.ObslugaWyjatkowService;

public class ObslugaWyjatkowHandler {

    private final ObslugaWyjatkowService obslugaWyjatkowService;

    public ObslugaWyjatkowHandler() {
        this(ObslugaWyjatkowService.pobierzInstancje());
    }

    public ObslugaWyjatkowHandler(ObslugaWyjatkowService obslugaWyjatkowService) {
        this.obslugaWyjatkowService = obslugaWyjatkowService;
    }

    public void dodajWyjatek(Throwable e) {
        obslugaWyjatkowService.dodajWyjatek(e);
    }
}
