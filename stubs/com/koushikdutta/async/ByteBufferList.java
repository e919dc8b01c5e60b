// Stand-in for AndroidAsync's ByteBufferList (AAR-only library): the bytes of one received frame.
package com.koushikdutta.async;

import java.nio.ByteBuffer;

public class ByteBufferList {
    private ByteBuffer buffer;

    public ByteBufferList(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public int remaining() {
        return buffer.remaining();
    }

    /** Takes all remaining bytes out of the list. */
    public byte[] getAllByteArray() {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
