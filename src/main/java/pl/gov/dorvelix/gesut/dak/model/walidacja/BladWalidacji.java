/*
 * Mutable record of one validation error; Lombok generates accessors, equality and a builder.
 */
package pl.gov.dorvelix.gesut.dak.model.walidacja;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class BladWalidacji {
	private String rowId;
	private String nazwaPliku;
	private Integer linia;
	private String typ;
	private String komunikat;
}
