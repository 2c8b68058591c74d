/*
 * Checked exception with a message and an optional cause, used to wrap SQL failures.
 */
package pl.gov.dorvelix.gesut.dak.dao.wyjatki;

public class BladSQLException extends Exception {
    public BladSQLException(String wiadomosc) {
        super(wiadomosc);
    }

    public BladSQLException(String wiadomosc, Throwable przyczyna) {
        super(wiadomosc, przyczyna);
    }
}
