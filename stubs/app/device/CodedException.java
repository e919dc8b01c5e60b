package app.device;

/**
 * Stand-in for the remote-logging SDK's upload failure that makes the retry timer back off.
 */
public final class CodedException extends Exception {
    public CodedException(Throwable cause) {
        super(cause);
    }
}
