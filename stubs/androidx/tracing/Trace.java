package androidx.tracing;

/** Stand-in for androidx.tracing's Trace (an AAR this build can't use): whether the platform is tracing. */
public final class Trace {
    public static boolean isEnabled() {
        return android.os.Trace.isEnabled();
    }
}
