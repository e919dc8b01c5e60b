// Stand-in for AndroidAsync's WebSocketImpl (AAR-only library): a WebSocket client connection made
// by org.java-websocket's WebSocketClient, reporting the connect (or its failure) to the
// AsyncHttpClient's callback and handing received frames to the set callbacks, on its own thread.
package com.koushikdutta.async.http;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.callback.DataCallback;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebSocketImpl implements WebSocket {
    private final WebSocketClient client;
    private volatile DataCallback dataCallback;
    private volatile StringCallback stringCallback;

    WebSocketImpl(URI uri, Map<String, String> headers, final AsyncHttpClient.WebSocketConnectCallback callback,
                  final CompletableFuture<WebSocket> future) {
        final AtomicBoolean reported = new AtomicBoolean();
        client = new WebSocketClient(uri, headers) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                if (!reported.compareAndSet(false, true)) return;
                future.complete(WebSocketImpl.this);
                if (callback != null) callback.onCompleted(null, WebSocketImpl.this);
            }

            @Override
            public void onMessage(String message) {
                StringCallback cb = stringCallback;
                if (cb != null) cb.onStringAvailable(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                DataCallback cb = dataCallback;
                if (cb != null) cb.onDataAvailable(WebSocketImpl.this, new ByteBufferList(bytes));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                fail(new IOException("WebSocket closed: " + code + " " + reason));
            }

            @Override
            public void onError(Exception ex) {
                fail(ex);
            }

            private void fail(Exception ex) {
                if (!reported.compareAndSet(false, true)) return;
                future.completeExceptionally(ex);
                if (callback != null) callback.onCompleted(ex, null);
            }
        };
    }

    void connect() {
        client.connect();
    }

    @Override
    public void send(byte[] bytes) {
        client.send(bytes);
    }

    @Override
    public void send(String string) {
        client.send(string);
    }

    @Override
    public void setStringCallback(StringCallback callback) {
        stringCallback = callback;
    }

    @Override
    public void setDataCallback(DataCallback callback) {
        dataCallback = callback;
    }

    @Override
    public DataCallback getDataCallback() {
        return dataCallback;
    }

    @Override
    public boolean isBuffering() {
        return client.hasBufferedData();
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return client.isOpen();
    }

    @Override
    public void close() {
        client.close();
    }
}
