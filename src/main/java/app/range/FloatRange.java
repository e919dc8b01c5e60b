/*
 * Float range that zooms by a fraction of its span, or of each bound when the span is zero, with
 * the factors narrowed to float before multiplying.
 */
package app.range;

import app.watermark.Precision;
import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;

/**
 * Implementation of {@link Range} for float
 */
public final class FloatRange extends NumericRange<Float> {

    public FloatRange(Comparable min, Comparable max, ArithmeticType type) {
        super(min, max, type);
    }

    @Override
    public Range<Float> copy() {
        return new FloatRange(min, max, TypeRegistry.FLOAT_TYPE);
    }

    @Override
    public boolean isAtZero() {
        return Precision.isZero(getSpan().floatValue());
    }

    @Override
    public void zoom(double minZoomFactor, double maxZoomFactor) {
        Float span = getSpan();
        boolean isAtZero = isAtZero();
        // Example: 2..4 with factors 0.5 gives span 2, start 1 and end 5; the result is set as is,
        // with no reordering of the ends.
        float start = min - (isAtZero ? min : span) * (float) minZoomFactor;
        float end = max + (isAtZero ? max : span) * (float) maxZoomFactor;
        setRange(start, end);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
