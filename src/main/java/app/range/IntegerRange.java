/*
 * Integer range that counts as defined only when both bounds are also non-negative, and whose zoom
 * moves the ends in whole steps and passes the smaller end as min.
 */
package app.range;

import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;

/**
 * Implementation of {@link Range} for int
 */
public final class IntegerRange extends NumericRange<Integer> {

    public IntegerRange() {
        super(0, 0, TypeRegistry.INTEGER_TYPE);
    }

    public IntegerRange(Comparable min, Comparable max, ArithmeticType type) {
        super(min, max, type);
    }

    @Override
    public Range<Integer> copy() {
        return new IntegerRange(this.min, this.max, TypeRegistry.INTEGER_TYPE);
    }

    @Override
    public boolean isDefined() {
        return super.isDefined() && min >= 0 && max >= 0;
    }

    @Override
    public void zoom(double minZoomFactor, double maxZoomFactor) {
        int span = getSpan();
        boolean isAtZero = isAtZero();
        // Each shift is truncated toward zero by the int cast: 10..20 with factors 0.25 shifts by
        // 2 rather than 2.5, giving 8 and 22.
        int start = min - (int) (minZoomFactor * (isAtZero ? min : span));
        int end = max + (int) (maxZoomFactor * (isAtZero ? max : span));

        // if start < end swap
        if (start < end) {
            int tempVal = start;
            start = end;
            end = tempVal;
        }
        // After the swap start holds the larger value, so end goes in as min; the example sets
        // 8..22.
        setRange(end, start);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
