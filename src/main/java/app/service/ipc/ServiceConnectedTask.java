/*
 * Runs under the connection's lock once a service binder arrives. A null binder, or a
 * RemoteException while wrapping the binder, fails the connection with code 0. Otherwise the
 * remote service is stored, the state becomes 2, and a DispatchRunnable of kind 1 is passed to the
 * client's executor.
 */
package app.service.ipc;

import android.os.IBinder;
import android.os.RemoteException;

import app.device.DispatchRunnable;

/** Completes the connection once the service binder has arrived, or fails it if there is none. */
public final class ServiceConnectedTask implements Runnable {
    public final MessengerConnection connection;

    public final IBinder binder;

    public ServiceConnectedTask(MessengerConnection connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        var connection = this.connection;
        var binder = this.binder;

        synchronized (connection) {
            if (binder != null) {
                try {
                    connection.remoteService = new RemoteService(binder);
                } catch (RemoteException e) {
                    connection.fail(0, e.getMessage());
                    return;
                }

                // The state changes only after remoteService is set, so code that sees state 2
                // under this lock also finds the service present.
                connection.state = 2;
                connection.clientConfig.executor.execute(new DispatchRunnable(1, connection));
            } else {
                connection.fail(0, "Null service connection");
            }

        }
    }
}
