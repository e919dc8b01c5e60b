// Stand-in for AndroidAsync's DataCallback (AAR-only library): receives data from a DataEmitter.
package com.koushikdutta.async.callback;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

public interface DataCallback {
    void onDataAvailable(DataEmitter emitter, ByteBufferList bb);
}
