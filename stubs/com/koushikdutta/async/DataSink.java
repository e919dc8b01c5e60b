package com.koushikdutta.async;

import com.koushikdutta.async.callback.WritableCallback;

/**
 * Stand-in for AndroidAsync's DataSink (an AAR this build can't use): a target that takes what it can of the
 * data written to it and calls back when it can take more.
 */
public interface DataSink {
    void write(ByteBufferList data);

    void setWriteableCallback(WritableCallback callback);
}
