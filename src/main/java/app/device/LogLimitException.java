/*
 * NetworkException subtype that only passes its message to the superclass.
 */
package app.device;

public final class LogLimitException extends NetworkException {

    public LogLimitException(String message) {
        super(message);
    }

}
