// Stand-in for AndroidAsync's WebSocket (AAR-only library): an open WebSocket connection; binary
// frames arrive at the DataCallback, text frames at the StringCallback.
package com.koushikdutta.async.http;

import com.koushikdutta.async.DataEmitter;

public interface WebSocket extends DataEmitter {
    void send(byte[] bytes);

    void send(String string);

    void setStringCallback(StringCallback callback);

    boolean isBuffering();

    boolean isOpen();

    interface StringCallback {
        void onStringAvailable(String s);
    }
}
