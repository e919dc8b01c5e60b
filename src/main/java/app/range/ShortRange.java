/*
 * Short range whose zoom computes in double and narrows each end back to short.
 */
package app.range;

import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;

/**
 * Implementation of {@link Range} for short
 */
public final class ShortRange extends NumericRange<Short> {

    public ShortRange(Comparable min, Comparable max, ArithmeticType type) {
        super(min, max, type);
    }

    @Override
    public Range<Short> copy() {
        return new ShortRange(this.min, this.max, TypeRegistry.SHORT_TYPE);
    }

    @Override
    public void zoom(double minZoomFactor, double maxZoomFactor) {
        short span = getSpan();
        double newSpan = span == 0 ? min : span;
        // The cast drops the fraction: 10..20 with factors 0.15 gives 8.5 and 21.5, stored as 8
        // and 21; with span 0 each bound scales by itself.
        short start = (short) (min - newSpan * minZoomFactor);
        newSpan = span == 0 ? max : span;
        short end = (short) (max + newSpan * maxZoomFactor);

        setRange(start, end);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
