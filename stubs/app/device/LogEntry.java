package app.device;

/**
 * Stand-in for the remote-logging SDK's session state: the session id the service assigned, or 0 or less
 * until it has assigned one.
 */
public final class LogEntry {
    public long duration;
}
