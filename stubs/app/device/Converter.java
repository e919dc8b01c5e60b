package app.device;

/**
 * Stand-in for the remote-logging SDK's encoder of one stored item into one line.
 */
public interface Converter<T, R> {
    R encode(T value);
}
