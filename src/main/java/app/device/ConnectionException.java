/*
 * NetworkException subtype built only from a message string.
 */
package app.device;

public final class ConnectionException extends NetworkException {
    public ConnectionException(String message) {
        super(message);
    }
}
