package com.koushikdutta.async.callback;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

/**
 * Stand-in for AndroidAsync's DataCallback (an AAR this build can't use).
 */
public interface DataCallback {
    void onDataAvailable(DataEmitter emitter, ByteBufferList data);
}
