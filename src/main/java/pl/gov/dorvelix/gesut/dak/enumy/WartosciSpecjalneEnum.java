package pl.gov.dorvelix.gesut.dak.enumy;

/**
 * Specjalne wartosci uzywane w szablonach kontroli
 */
public enum WartosciSpecjalneEnum {
    /**
     * Special markers that can appear in templates in place of an ordinary value.
     */
    ANY,
    NULL
}
