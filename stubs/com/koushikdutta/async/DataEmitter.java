// Stand-in for AndroidAsync's DataEmitter (AAR-only library): a source that hands the data it
// receives to a callback.
package com.koushikdutta.async;

import com.koushikdutta.async.callback.DataCallback;

public interface DataEmitter {
    void setDataCallback(DataCallback callback);

    DataCallback getDataCallback();

    boolean isPaused();

    void close();
}
