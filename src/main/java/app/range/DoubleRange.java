/*
 * Double range whose zoom grows or shrinks each end by a fraction of the span, puts the ends back
 * in order and turns a collapse at zero into -1..1.
 */
package app.range;

import app.watermark.Precision;
import arithmetic.TypeRegistry;

/**
 * Implementation of {@link Range} for double
 */
public final class DoubleRange extends NumericRange<Double> {

    public DoubleRange() {
        this(0d, 0d);
    }

    public DoubleRange(Double min, Double max) {
        super(min, max, TypeRegistry.DOUBLE_TYPE);
    }

    public DoubleRange(DoubleRange range) {
        super(range.min, range.max, TypeRegistry.DOUBLE_TYPE);
    }

    @Override
    public Range<Double> copy() {
        return new DoubleRange(this);
    }

    @Override
    public boolean isAtZero() {
        return Precision.isZero(getSpan().doubleValue());
    }

    @Override
    public void zoom(double minZoomFactor, double maxZoomFactor) {
        double span = getSpan().doubleValue();
        boolean isAtZero = isAtZero();
        // Example: 0..10 with factors 0.1 gives span 10, start -1 and end 11; when isAtZero holds,
        // as for 5..5, each end scales by itself instead, giving 4.5 and 5.5.
        double start = min.doubleValue() - minZoomFactor * (isAtZero ? min.doubleValue() : span);
        double end = max.doubleValue() + maxZoomFactor * (isAtZero ? max.doubleValue() : span);

        // if start > end swap
        if (start >= end) {
            // Negative factors can push the ends past each other, e.g. 0..10 with -0.6 gives start
            // 6 and end 4, so they are swapped before setting.
            double tempVal = start;
            start = end;
            end = tempVal;
        }

        // If start == end == 0, set it to -1, 1
        // TODO maybe we should set -1, 1 when span = 0 ?
        if (Precision.isZero(start - end) && Precision.isZero(start)) {
            start = -1d;
            end = 1d;
        }
        setRange(start, end);
    }

    @Override
    public Object clone() {
        return new DoubleRange(this);
    }
}
