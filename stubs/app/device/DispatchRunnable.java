package app.device;

import app.service.ipc.MessengerConnection;

/**
 * Stand-in for the runnable of Play services cloud messaging that R8 merged under this name (an
 * AAR this build can't use). Kind 1 sends a connection's waiting requests.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((MessengerConnection) payload).dispatch();
        }
    }
}
