/*
 * Carries one value range as text. Each bound has a value, a type name and an inclusive flag, and
 * a null value means that bound is not checked.
 */
package pl.gov.dorvelix.gesut.dak.biz.kontrole.walidacje.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Builder(access = AccessLevel.PUBLIC)
@Getter
@Setter
public class ZakresWartosciDTO {
    private String wartoscOd;
    private String wartoscOdTyp;
    private boolean wartoscOdWlacznie;
    private String wartoscDo;
    private String wartoscDoTyp;
    private boolean wartoscDoWlacznie;

    public ZakresWartosciDTO() {

    }
}
