/*
 * Fails a connection with code 1 and a timeout message, but only if its state is still 1 when the
 * task runs. The state is read under the connection's lock, so a connection that has moved on is
 * left untouched.
 */
package app.service.ipc;

/** Fails a connection that is still binding to the service. */
public final class BindTimeoutTask implements Runnable {
    public final MessengerConnection connection;

    public BindTimeoutTask(MessengerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        var connection = this.connection;

        synchronized (connection) {
            if (connection.state == 1) {
                connection.fail(1, "Timed out while binding");
            }

        }
    }
}
