/*
 * SdkException subtype built from a message or a cause; the upload tasks return it without logging
 * it.
 */
package app.device;

public class NetworkException extends SdkException {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
