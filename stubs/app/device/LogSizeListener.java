package app.device;

/**
 * Stand-in for the remote-logging SDK's listener that is told how many bytes its log store gains or loses.
 */
public interface LogSizeListener {
    void onSizeAdded(long size);

    void onSizeRemoved(long size);
}
