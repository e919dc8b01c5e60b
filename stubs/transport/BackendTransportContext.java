package transport;

/**
 * Stand-in for the transport context value of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it.
 */
public final class BackendTransportContext extends TransportContext {
    public final String backendName;

    public BackendTransportContext(String backendName) {
        this.backendName = backendName;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }
}
