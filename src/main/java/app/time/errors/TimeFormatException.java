/*
 * Unchecked DateTimeException subtype that is built from a message alone.
 */
package app.time.errors;

import java.time.DateTimeException;

public final class TimeFormatException extends DateTimeException {

    public TimeFormatException(String message) {
        super(message);
    }
}
