package app.events;

import app.common.Counter;
import app.device.LogSizeListener;

/**
 * Stand-in for the remote-logging SDK's size listener of the log store: it counts the bytes into the counter
 * and makes the size limit due for a check after every {@code period} lines.
 */
public final class Scheduler implements LogSizeListener {
    public final int period;
    public final Counter counter;
    public int lines;

    public Scheduler(int period, Counter counter) {
        this.period = period;
        this.counter = counter;
    }

    @Override
    public synchronized void onSizeAdded(long size) {
        counter.onSizeAdded(size);
        lines++;
    }

    @Override
    public void onSizeRemoved(long size) {
        counter.onSizeRemoved(size);
    }

    public synchronized boolean due() {
        return lines % period == 0;
    }
}
