/*
 * Unchecked exception for XML parsing errors, built from a message alone or from a message and its
 * underlying cause.
 */
package pl.gov.dorvelix.gesut.dak.biz.service.kontrole;

public class BladParsowaniaXMLException extends RuntimeException{
    public BladParsowaniaXMLException(String message) {
        super(message);
    }

    public BladParsowaniaXMLException(String message, Throwable cause) {
        super(message, cause);
    }
}
