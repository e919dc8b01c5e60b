/*
 * Runnable whose action depends on kind. Kind 0 treats payload as a MessengerConnection and fails
 * it with code 2, and any other kind treats payload as a Runnable and runs it.
 */
package app.service.ipc;

import android.os.Process;

/** Notifies the connection of disconnect or executes the task. */
public final class ConnectionRunnable implements Runnable {

    public final int kind;

    public final Object payload;

    public ConnectionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((MessengerConnection) payload).fail(2, "Service disconnected");
                return;
            default:
                // Resets the calling thread to default priority before the wrapped task runs.
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                ((Runnable) payload).run();
        }
    }
}
