package app.service.ipc;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services cloud messaging's messenger IPC client (an AAR this build can't use;
 * its real name is obfuscated there): the executor its connections run their work on.
 */
public final class MessengerIpcClient {
    public final Executor executor;

    public MessengerIpcClient(Executor executor) {
        this.executor = executor;
    }
}
