package app.device;

/**
 * Stand-in for the remote-logging SDK's base exception (the SDK ships as a commercial AAR this build can't use).
 */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
