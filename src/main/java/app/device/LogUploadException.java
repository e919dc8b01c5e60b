package app.device;

/**
 * Checked exception that only wraps another throwable as its cause.
 */
public final class LogUploadException extends Exception {

    public LogUploadException(Throwable cause) {
        super(cause);
    }
}
