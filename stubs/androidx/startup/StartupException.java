package androidx.startup;

/** Stand-in for androidx.startup's StartupException (an AAR this build can't use). */
public final class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
