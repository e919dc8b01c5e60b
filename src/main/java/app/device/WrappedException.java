/*
 * SdkException subtype that wraps another Throwable as its cause.
 */
package app.device;

public final class WrappedException extends SdkException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
