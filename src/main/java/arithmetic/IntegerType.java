/*
 * Implements the arithmetic operations for boxed Integer values. The arithmetic uses plain int
 * operations, and fromDouble rounds to the nearest int or returns null.
 */
package arithmetic;

import checks.Guard;

public final class IntegerType implements ArithmeticType {

    @Override
    public Object minValue() {
        return Integer.MIN_VALUE;
    }

    @Override
    public Object maxValue() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object increment(final Comparable x) {
        // Follows Java int arithmetic: Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE.
        return (Integer) x + 1;
    }

    @Override
    public Object zero() {
        return 0;
    }

    @Override
    public Object multiply(final int x, final Object i) {
        // Overflow wraps in the same way: 2^30 * 4 yields 0.
        return (Integer) i * x;
    }

    @Override
    public Object add(final Comparable x, final Object y) {
        return (Integer) x + (Integer) y;
    }

    @Override
    public Object subtract(final Object x, final Object y) {
        return (Integer) x - (Integer) y;
    }

    @Override
    public Object max(final Comparable x, final Comparable y) {
        return (Integer) x > (Integer) y ? x : y;
    }

    @Override
    public Object min(final Comparable x, final Comparable y) {
        return (Integer) x < (Integer) y ? x : y;
    }

    @Override
    public int compare(final Comparable x, final Object y) {
        // Reversed order: x=1, y=7 gives a positive result.
        return ((Integer) y).compareTo((Integer) x);
    }

    @Override
    public Object fromDouble(final double d) {
        // The range is checked before rounding, and Math.round returns a long that is then
        // narrowed. For example, 2.5 gives 3, -2.5 gives -2, and 3e9 gives null.
        return Guard.isFinite(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE ? (int) Math.round(d) : null;
    }

    @Override
    public double toDouble(final Object d) {
        return ((Integer) d).doubleValue();
    }
}
