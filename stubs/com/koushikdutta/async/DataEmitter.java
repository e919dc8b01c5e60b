package com.koushikdutta.async;

import com.koushikdutta.async.callback.DataCallback;

/**
 * Stand-in for AndroidAsync's DataEmitter (an AAR this build can't use): a source that hands its data to a
 * callback.
 */
public interface DataEmitter {
    void setDataCallback(DataCallback callback);

    DataCallback getDataCallback();

    boolean isPaused();
}
