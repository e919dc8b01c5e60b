/*
 * Implements the arithmetic operations for boxed Long values, using long arithmetic that wraps on
 * overflow. fromDouble accepts only finite doubles strictly inside the long range.
 */
package arithmetic;

import checks.Guard;

public final class LongType implements ArithmeticType {

    @Override
    public Object minValue() {
        return Long.MIN_VALUE;
    }

    @Override
    public Object maxValue() {
        return Long.MAX_VALUE;
    }

    @Override
    public Object increment(final Comparable x) {
        return (Long) x + 1L;
    }

    @Override
    public Object zero() {
        return 0L;
    }

    @Override
    public Object multiply(final int x, final Object i) {
        // The int factor is widened to long before multiplying, so 2^40 * 4 does not lose bits.
        return (Long) i * x;
    }

    @Override
    public Object add(final Comparable x, final Object y) {
        return (Long) x + (Long) y;
    }

    @Override
    public Object subtract(final Object x, final Object y) {
        return (Long) x - (Long) y;
    }

    @Override
    public Object max(final Comparable x, final Comparable y) {
        return (Long) x > (Long) y ? x : y;
    }

    @Override
    public Object min(final Comparable x, final Comparable y) {
        return (Long) x < (Long) y ? x : y;
    }

    @Override
    public int compare(final Comparable x, final Object y) {
        // Reversed order: x=1L, y=9L gives a positive result.
        return ((Long) y).compareTo((Long) x);
    }

    @Override
    public Object fromDouble(final double d) {
        // (double) Long.MAX_VALUE rounds up to 2^63, which a long cannot hold, so the bounds are
        // strict. Math.round(double) already returns a long, so no cast is needed.
        return Guard.isFinite(d) && d > Long.MIN_VALUE && d < Long.MAX_VALUE ? Math.round(d) : null;
    }

    @Override
    public double toDouble(final Object d) {
        // Longs above 2^53 in magnitude may lose precision in the double.
        return ((Long) d).doubleValue();
    }
}
