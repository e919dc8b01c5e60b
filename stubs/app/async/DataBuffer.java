// Placeholder written by the chart issues only so that app/util/AppUtils (which chart code calls)
// compiles; the logging issue (3) owns this type: replace this file by its version.
package app.async;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public class DataBuffer {
    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    public int remaining;

    public static ByteBuffer obtain(int size) {
        return ByteBuffer.allocate(size);
    }

    public void add(ByteBuffer buffer) {
        buffers.add(buffer);
        remaining += buffer.remaining();
    }

    public void recycle() {
        buffers.clear();
        remaining = 0;
    }
}
