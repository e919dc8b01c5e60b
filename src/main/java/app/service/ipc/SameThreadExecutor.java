package app.service.ipc;

import java.util.concurrent.Executor;

/** Executes a task on the thread that calls the method. */
public final class SameThreadExecutor implements Executor {
    /**
     * Stateless. The task runs synchronously, and anything it throws reaches the caller of
     * execute.
     */
    public static final SameThreadExecutor INSTANCE = new SameThreadExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
