package transport;

/**
 * Stand-in for the transport runtime of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it; its scheduler logs under its name.
 */
public final class TransportManager {
}
