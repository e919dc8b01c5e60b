package com.koushikdutta.async;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Stand-in for AndroidAsync's ByteBufferList (an AAR this build can't use): a queue of byte buffers and the
 * count of bytes they hold.
 */
public class ByteBufferList {
    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    private int remaining;

    public static ByteBuffer obtain(int size) {
        return ByteBuffer.allocate(size);
    }

    public ByteBufferList add(ByteBuffer buffer) {
        if (buffer.remaining() > 0) {
            buffers.add(buffer);
            remaining += buffer.remaining();
        }
        return this;
    }

    public int remaining() {
        return remaining;
    }

    public void recycle() {
        buffers.clear();
        remaining = 0;
    }
}
