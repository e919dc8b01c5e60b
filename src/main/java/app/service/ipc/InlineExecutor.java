package app.service.ipc;

import java.util.concurrent.Executor;

/** Executes a task on the thread that calls the method. */
public final class InlineExecutor implements Executor {
    /**
     * Stateless. The task runs synchronously on the caller's thread, and its exceptions propagate.
     */
    public static final InlineExecutor INSTANCE = new InlineExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
