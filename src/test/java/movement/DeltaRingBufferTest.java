/*
 * Checks that DeltaRingBuffer stores running totals of the pushed values in a fixed ring of three
 * slots, overwriting the oldest total once all slots are full.
 */
package movement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeltaRingBufferTest {

    @Test
    public void keepsRunningTotalsAcrossTheWrap() {
        DeltaRingBuffer buffer = new DeltaRingBuffer(3);
        for (double v : new double[] {1, 2, 3, 4, 5}) {
            buffer.push(v);
        }
        // totals 1, 3, 6, 10, 15: the last three stay, the oldest slots overwritten in turn
        assertArrayEquals(new double[] {10, 15, 6}, buffer.data, 0.0);
        assertEquals(3, buffer.size);
        // Five writes went to slots 0, 1, 2, 0, 1. Head 2 is the slot after the newest total,
        // which holds the oldest one.
        assertEquals(2, buffer.head);
    }
}
