/*
 * Callable that runs trimStorage on the client behind a LogFiles source; the source must be a
 * RemoteLogTarget or the cast fails.
 */
package app.device;

import java.util.concurrent.Callable;

public final class SnapshotCallable implements Callable {

    public final LogFiles source;

    public SnapshotCallable(LogFiles clientLogSource) {
        this.source = clientLogSource;
    }

    @Override
    public Object call() {
        return ((RemoteLogTarget) source).client.trimStorage();
    }

}
