package app.common;

import app.device.LogSizeListener;

/**
 * Stand-in for the remote-logging SDK's count of the bytes its log store holds on the device.
 */
public final class Counter implements LogSizeListener {
    public long value;

    @Override
    public synchronized void onSizeAdded(long size) {
        value += size;
    }

    @Override
    public synchronized void onSizeRemoved(long size) {
        value -= size;
    }
}
