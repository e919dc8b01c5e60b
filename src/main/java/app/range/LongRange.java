/*
 * Long range that zooms by its span, or by each bound when the span is zero, truncating each shift
 * to a whole value.
 */
package app.range;

import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;

/**
 * Implementation of {@link Range} for long
 */
public final class LongRange extends NumericRange<Long> {

    public LongRange() {
        super(0l, 0l, TypeRegistry.LONG_TYPE);
    }

    public LongRange(Comparable min, Comparable max, ArithmeticType type) {
        super(min, max, type);
    }

    @Override
    public Range<Long> copy() {
        return new LongRange(this.min, this.max, TypeRegistry.LONG_TYPE);
    }

    @Override
    public void zoom(double minZoomFactor, double maxZoomFactor) {
        long span = getSpan();
        long newSpan = span == 0 ? min : span;
        // Negative factors shrink the range: 100..200 with factors -0.1 moves each end 10 inward,
        // giving 110..190.
        long start = min - (long) (minZoomFactor * newSpan);
        newSpan = span == 0 ? max : span;
        long end = max + (long) (maxZoomFactor * newSpan);

        setRange(start, end);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
