package org.tensorflow.lite.support.metadata;

import java.nio.ByteBuffer;

/** Stand-in for TFLite Support's ByteBufferChannel (an AAR this build can't use): a model file held in memory. */
public final class ByteBufferChannel {
    public final ByteBuffer buffer;

    public ByteBufferChannel(ByteBuffer buffer) {
        this.buffer = buffer;
    }
}
