package app.device;

/**
 * Stand-in for the remote-logging SDK's holder of one shared value (the context, the main-thread handler).
 */
public final class ValueHolder {
    public Object value;
}
