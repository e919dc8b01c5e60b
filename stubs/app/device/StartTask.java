package app.device;

import java.util.concurrent.Callable;

/**
 * Stand-in for the remote-logging SDK's start, run on the manager's worker thread.
 */
public final class StartTask implements Callable<Object> {
    public final LogClient manager;

    public StartTask(LogClient manager) {
        this.manager = manager;
    }

    @Override
    public Object call() {
        manager.start();
        return null;
    }
}
