/*
 * Records one check's outcome. Lombok @Data generates its accessors, equals, hashCode and
 * toString, and every flag starts false.
 */
package pl.gov.dorvelix.gesut.dak.model.kontrole;

import lombok.Data;

@Data
public class WynikKontroli {

    private boolean wykonana = false;

    private boolean pozytywny = false;

    private boolean bladKrytyczny = false;

    private BladKontroli bladKontroli = null;

    private boolean spelnioneWarunkiWejsciowe = false;

}
