package app.service.ipc;

import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayDeque;

/**
 * Stand-in for Play services cloud messaging's connection to the messenger service (an AAR this
 * build can't use; its real name is obfuscated there). State 1 is binding, 2 bound, 4 failed.
 */
public final class MessengerConnection {
    public int state;
    public RemoteService remoteService;
    public final MessengerIpcClient clientConfig;
    final ArrayDeque<BaseRequest> queue = new ArrayDeque<>();

    public MessengerConnection(MessengerIpcClient clientConfig) {
        this.clientConfig = clientConfig;
    }

    /** Fails every waiting request with the message and leaves the connection unusable. */
    public synchronized void fail(int code, String message) {
        state = 4;
        RequestException e = new RequestException(message, null);
        for (BaseRequest request; (request = queue.poll()) != null; ) {
            request.fail(e);
        }
    }

    /** Sends the waiting requests to the bound service. */
    public synchronized void dispatch() {
        while (state == 2 && !queue.isEmpty()) {
            BaseRequest request = queue.poll();
            Message message = Message.obtain(null, request.what, request.arg1, 0);
            message.setData(request.data);
            try {
                remoteService.messenger.send(message);
            } catch (RemoteException e) {
                request.fail(new RequestException(e.getMessage(), e));
            }
        }
    }
}
