/*
 * Implements the arithmetic operations for boxed Float values. fromDouble narrows a double and
 * returns null when the value is not finite or does not fit in a float.
 */
package arithmetic;

import checks.Guard;

public final class FloatType implements ArithmeticType {

    @Override
    public Object minValue() {
        // Float.MIN_VALUE is the smallest positive float, so the negated MAX_VALUE is used as the
        // most negative finite value.
        return -Float.MAX_VALUE;
    }

    @Override
    public Object maxValue() {
        return Float.MAX_VALUE;
    }

    @Override
    public Object increment(final Comparable x) {
        return (Float) x + 1f;
    }

    @Override
    public Object zero() {
        return 0.0f;
    }

    @Override
    public Object multiply(final int x, final Object i) {
        return (Float) i * x;
    }

    @Override
    public Object add(final Comparable x, final Object y) {
        return (Float) x + (Float) y;
    }

    @Override
    public Object subtract(final Object x, final Object y) {
        return (Float) x - (Float) y;
    }

    @Override
    public int compare(final Comparable x, final Object y) {
        // Reversed order, so for x=1f, y=3f the result is positive; Float.compareTo puts NaN last.
        return ((Float) y).compareTo((Float) x);
    }

    // NaN operands are skipped: a NaN x yields y, a NaN y yields x.
    @Override
    public Object max(final Comparable x, final Comparable y) {
        final float xValue = (Float) x;
        final float yValue = (Float) y;
        // Example: x=4f, y=NaN gives the left test false and !isNaN(y) false, so x is returned.
        return Float.isNaN(xValue) || !Float.isNaN(yValue) && !(xValue > yValue) ? y : x;
    }

    @Override
    public Object min(final Comparable x, final Comparable y) {
        final float xValue = (Float) x;
        final float yValue = (Float) y;
        return Float.isNaN(xValue) || !Float.isNaN(yValue) && !(xValue < yValue) ? y : x;
    }

    @Override
    public Object fromDouble(final double d) {
        // The range check runs before the cast, so an out-of-range double gives null rather than
        // an infinite float. Within range, the cast rounds to the nearest float, so 0.1 comes back
        // as a close approximation.
        return Guard.isFinite(d) && d >= -Float.MAX_VALUE && d <= Float.MAX_VALUE ? (float) d : null;
    }

    @Override
    public double toDouble(final Object d) {
        return ((Float) d).doubleValue();
    }
}
