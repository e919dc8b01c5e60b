package transfer;

import com.koushikdutta.async.http.WebSocket;

import app.proto.ConfigProto;
import io.valmerix.InfraSoundRecorder.UploadTask;

/**
 * Sends one recording file's upload request (kind 1) on the data socket. When the socket has
 * closed meanwhile the entry is marked done, so the send loop sends it again.
 */
public final class SendTask implements Runnable {
    public final UploadTask.SendQueue.QueueEntry entry;
    public final int kind;
    public final ConfigProto.Counter.Builder request;

    public SendTask(UploadTask.SendQueue.QueueEntry entry, int kind, ConfigProto.Counter.Builder request) {
        this.entry = entry;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        WebSocket socket = entry.queue.uploadTask.dataSocket;
        if (socket != null && socket.isOpen()) {
            socket.send(request.build().toByteArray());
        } else {
            entry.sendDone = true;
        }
    }
}
