package backends;

/**
 * Stand-in for the backend registry of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it.
 */
public interface BackendRegistry {
    /** The backend registered under the name, or null. */
    TransportBackend get(String backendName);
}
