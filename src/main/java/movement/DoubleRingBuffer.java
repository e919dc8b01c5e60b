package movement;

import java.util.Arrays;

/**
 * A circular buffer for storing a fixed number of double values.
 *
 * @property capacity The maximum number of elements the buffer can hold.
 * @property size The current number of elements in the buffer.
 * @property head The index where the next element will be written.
 * @property data The underlying array storing the elements.
 */
public class DoubleRingBuffer {

    public final int capacity;
    public int size;
    public int head;
    public final double[] data;

    /**
     * Capacity must be positive. With 0, the first push indexes an empty array.
     */
    public DoubleRingBuffer(final int capacity) {
        this.capacity = capacity;
        this.size = 0;
        this.head = 0;
        this.data = new double[capacity];
    }

    /**
     * Retrieves the element at the specified index.
     *
     * @param idx The index into the underlying array.
     * @return The element at the specified index.
     * @throws IndexOutOfBoundsException if `idx` is greater than or equal to the current size.
     */
    public final double get(int idx) {
        // idx indexes the raw array, not oldest-first order. Once the buffer has wrapped, slot 0
        // is not the oldest value.
        if (idx >= this.size) {
            throw new IndexOutOfBoundsException(
                    "Attempt to access idx=" + idx +
                            ", but size of buffer is only=" + this.size
            );
        } else {
            return this.data[idx];
        }
    }

    /**
     * Adds an value to the buffer, overwriting the oldest value if full.
     *
     * @param value The value to add.
     */
    public void push(double value) {
        this.data[this.head] = value;
        // Wraps head back to 0 after the last slot. For example, capacity 4 and head 3 give 0.
        this.head = Math.floorMod((this.head + 1), this.capacity);
        var incSize = this.size + 1;
        // Size stops at capacity. After that, each push overwrites the oldest slot.
        this.size = incSize <= this.capacity ? incSize : this.capacity;
    }

    @Override
    public final String toString() {
        var size = this.size;
        var idx = this.head;
        var buf = Arrays.toString(this.data);
        return "size=" + size + " idx=" + idx + " buf=" + buf;
    }
}
