package app.device;

/**
 * Stand-in for the remote-logging SDK's log store type, implemented by {@link RemoteLogTarget}.
 */
public interface LogFiles {
}
