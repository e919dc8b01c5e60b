/*
 * Yields fixed-size float chunks from a ring buffer it owns. The read start advances by a hop that
 * may be smaller than the chunk, so successive chunks can overlap. Callers fill the exposed
 * buffer's samples, start and length directly, check hasNext, then call next.
 */
package floatbuffer;

import java.util.Iterator;

public final class FloatChunkIterator implements Iterator<float[]> {

    public final int chunkSize;
    public final int hop;
    public final FloatRingBuffer buffer;

    public FloatChunkIterator(int maxCapacity, int chunkSize, int hop) {
        this.chunkSize = chunkSize;
        this.hop = hop;
        this.buffer = new FloatRingBuffer(maxCapacity);
    }

    @Override
    public final float[] next() {
        if (chunkSize > buffer.length) {
            throw new RuntimeException("Buffer underflow");
        }
        var samples = new float[chunkSize];
        for (int i = 0; i < chunkSize; i++) {
            // Reads wrap around the backing array. For example, start 6, capacity 8 and i 3 read
            // index 1.
            final int bufferIndexWrapped = (buffer.start + i) % buffer.samples.length;
            final float value = buffer.samples[bufferIndexWrapped];
            samples[i] = value;
        }

        if (hop > buffer.length) {
            throw new RuntimeException("Buffer underflow");
        }

        // Only hop samples are consumed. With chunk 4 and hop 2, the last two samples of this
        // chunk begin the next one.
        buffer.start = (buffer.start + hop) % buffer.samples.length;
        buffer.length -= hop;
        return samples;
    }

    @Override
    public final boolean hasNext() {
        return buffer.length >= chunkSize;
    }

    @Override
    public final String toString() {
        return buffer.toString();
    }
}
