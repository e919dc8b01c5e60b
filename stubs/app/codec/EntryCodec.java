package app.codec;

import app.device.LogEntry;

/**
 * Stand-in for the remote-logging SDK's writer of the saved session state.
 */
public final class EntryCodec {
    public static String encode(LogEntry entry) {
        return "{\"id\":" + entry.duration + "}";
    }
}
