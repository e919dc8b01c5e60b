/*
 * Integer range that RangeFactory creates for Integer values; its zoom scales by the span, or by
 * each bound when the span is zero.
 */
package app.range;

import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;

/**
 * Scaled range specific implementation
 */
public final class IntegerScaledRange extends NumericRange<Integer> {

    public IntegerScaledRange(Comparable min, Comparable max, ArithmeticType type) {
        super(min, max, type);
    }

    @Override
    public Range<Integer> copy() {
        return new IntegerScaledRange(this.min, this.max, TypeRegistry.INTEGER_TYPE);
    }

    @Override
    public void zoom(double minZoomFactor, double maxZoomFactor) {
        int span = getSpan();
        // With span 0 each end moves by its factor times its own value, e.g. 10..10 with factors
        // 0.5 gives 5 and 15; the int cast truncates each shift and the ends are not reordered.
        double newSpan = span == 0 ? min : span;
        int start = min - (int) (minZoomFactor * newSpan);
        newSpan = span == 0 ? max : span;
        int end = max + (int) (maxZoomFactor * newSpan);

        setRange(start, end);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
