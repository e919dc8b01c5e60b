// Stand-in for AndroidAsync's ByteBufferList (AAR-only library): a queue of byte buffers, such as
// the bytes of one received frame, and the count of bytes they hold.
package com.koushikdutta.async;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public class ByteBufferList {
    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    private int remaining;

    public ByteBufferList() {
    }

    public ByteBufferList(ByteBuffer buffer) {
        add(buffer);
    }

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

    /** Takes all remaining bytes out of the list. */
    public byte[] getAllByteArray() {
        byte[] bytes = new byte[remaining];
        int at = 0;
        for (ByteBuffer buffer : buffers) {
            int n = buffer.remaining();
            buffer.get(bytes, at, n);
            at += n;
        }
        recycle();
        return bytes;
    }

    public void recycle() {
        buffers.clear();
        remaining = 0;
    }
}
