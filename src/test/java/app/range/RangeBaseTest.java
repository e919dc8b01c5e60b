/*
 * Plain JUnit tests of DoubleRange: setRangeFrom clips a range to a limit on the sides a
 * RangeClipMode names, and observers are notified only when setRange actually changes the values.
 */
package app.range;

import static org.junit.Assert.assertEquals;

import com.scichart.data.model.RangeClipMode;

import org.junit.Test;

public class RangeBaseTest {

    @Test
    public void aRangeInsideTheLimitStays() {
        DoubleRange range = new DoubleRange(2.0, 5.0);
        range.setRangeFrom(new DoubleRange(0.0, 10.0), RangeClipMode.MinMax);
        assertEquals(new DoubleRange(2.0, 5.0), range);
    }

    @Test
    public void aRangeIsClippedToTheLimitOnTheChosenSides() {
        DoubleRange both = new DoubleRange(-5.0, 15.0);
        both.setRangeFrom(new DoubleRange(0.0, 10.0), RangeClipMode.MinMax);
        assertEquals(new DoubleRange(0.0, 10.0), both);

        DoubleRange maxOnly = new DoubleRange(-5.0, 15.0);
        // Max clips only the upper end, so -5..15 against 0..10 becomes -5..10.
        maxOnly.setRangeFrom(new DoubleRange(0.0, 10.0), RangeClipMode.Max);
        assertEquals(new DoubleRange(-5.0, 10.0), maxOnly);
    }

    @Test
    public void observersHearOfAChangeOnly() {
        DoubleRange range = new DoubleRange(0.0, 1.0);
        int[] calls = {0};
        range.addObserver((min, max) -> calls[0]++);
        // Setting the same 0..1 again does not notify anyone; only the change to 0..2 does, which
        // gives one call.
        range.setRange(0.0, 1.0);
        range.setRange(0.0, 2.0);
        assertEquals(1, calls[0]);
    }
}
