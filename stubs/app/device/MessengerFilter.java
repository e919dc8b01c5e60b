package app.device;

/**
 * Stand-in for the remote-logging SDK's device key-value: a key and its value.
 */
public final class MessengerFilter {
    public final Object processor;
    public final Object extras;

    public MessengerFilter(String key, Object value) {
        this.processor = key;
        this.extras = value;
    }
}
