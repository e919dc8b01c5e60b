package app.work;

import app.common.Counter;
import app.device.FileUtils;
import app.device.LogEntry;
import app.device.LogSizeListener;
import app.parse.LogParser;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the remote-logging SDK's session-state file helper: with a source it reads the saved session
 * state back, with a counter it counts the bytes of that file.
 */
public final class Pipeline implements LogSizeListener {
    public Object source;
    public final Counter counter;

    public Pipeline() {
        this.counter = new Counter();
    }

    public Pipeline(Counter counter) {
        this.counter = counter;
    }

    public LogEntry read(File file) throws FileNotFoundException {
        return ((LogParser) source).parseEntry(FileUtils.readAllLines(file));
    }

    @Override
    public void onSizeAdded(long size) {
        counter.onSizeAdded(size);
    }

    @Override
    public void onSizeRemoved(long size) {
        counter.onSizeRemoved(size);
    }
}
