/*
 * Fixed-capacity float storage for a ring. start indexes the oldest sample and length counts the
 * valid samples; callers update all three fields themselves.
 */
package floatbuffer;

import java.util.Arrays;

public final class FloatRingBuffer {

    public final float[] samples;
    public int start;
    public int length;

    public FloatRingBuffer(int maxCapacity) {
        samples = new float[maxCapacity];
        start = 0;
        length = 0;
    }

    @Override
    public final String toString() {
        return Arrays.toString(samples) + "\n start: " + start + " length: " + length;
    }
}
