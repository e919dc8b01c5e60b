// Local server replacements: the common part of the upload, time-sync and command-and-control
// servers the app reaches over WebSocket. A Java-WebSocket server on 127.0.0.1 (port 0 picks a free
// one) that start() brings up and waits for, and that answers binary frames only.
package localservers;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

public abstract class LocalWebSocketServer extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    protected LocalWebSocketServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** Starts listening and returns once the port is bound, or throws when it can't be. */
    @Override
    public void start() {
        super.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) failure = new IOException("not started");
        } catch (InterruptedException e) {
            failure = e;
        }
        if (failure != null) throw new IllegalStateException(getClass().getSimpleName() + " on port "
                + getAddress().getPort() + ": " + failure, failure);
    }

    /**
     * Sends a binary frame. The library's selector thread can set a connection back to reading only
     * just after another thread queued a frame, which then waits for the next ping (60 s), so the
     * write is asked for again until the frame has gone out.
     */
    protected void deliver(WebSocket conn, byte[] frame) {
        conn.send(frame);
        while (conn.isOpen() && conn.hasBufferedData()) {
            LockSupport.parkNanos(1_000_000);
            onWriteDemand(conn);
        }
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }
}
