/*
 * Ring buffer of running sums: each pushed value is added to the newest stored entry before being
 * stored. The difference between two entries is therefore the sum of the values pushed after the
 * older one, up to and including the newer one.
 */
package movement;

/** A circular buffer that keeps a sum of the previous values**/
public final class DeltaRingBuffer extends DoubleRingBuffer {
    @Override
    public final void push(double value) {
        if (this.size <= 0) {
            super.push(value);
        } else {
            if (this.size <= 0) {
                throw new IllegalStateException("Can not peak an empty buffer");
            }
            var sum = this.get(Math.floorMod((this.head - 1), this.size)) + value;
            super.push(sum);
        }
    }

    public DeltaRingBuffer(int capacity) {
        super(capacity);
    }
}
