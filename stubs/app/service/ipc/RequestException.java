package app.service.ipc;

/**
 * Stand-in for Play services cloud messaging's request failure (an AAR this build can't use; its
 * real name is obfuscated there).
 */
public final class RequestException extends Exception {
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
