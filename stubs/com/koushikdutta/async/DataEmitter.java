// Stand-in for AndroidAsync's DataEmitter (AAR-only library): a source of received data.
package com.koushikdutta.async;

import com.koushikdutta.async.callback.DataCallback;

public interface DataEmitter {
    void setDataCallback(DataCallback callback);

    DataCallback getDataCallback();

    void close();
}
