package transport;

/**
 * Stand-in for the transport context of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it: the backend an event goes to.
 */
public abstract class TransportContext {
    public abstract String getBackendName();
}
