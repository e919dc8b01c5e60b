/*
 * Implements the arithmetic operations for boxed Short values. Each operation works in int and
 * then narrows back to short, and fromDouble returns null outside the short range.
 */
package arithmetic;

import checks.Guard;

public final class ShortType implements ArithmeticType {

    @Override
    public Object minValue() {
        return Short.MIN_VALUE;
    }

    @Override
    public Object maxValue() {
        return Short.MAX_VALUE;
    }

    @Override
    public Object increment(final Comparable x) {
        // The Short is promoted to int and then narrowed, so 32767 + 1 becomes 32768 and then
        // -32768.
        return (short) ((Short) x + 1);
    }

    @Override
    public Object zero() {
        return (short) 0;
    }

    @Override
    public Object multiply(final int x, final Object i) {
        // Narrowing wraps: 20000 * 2 = 40000 becomes -25536.
        return (short) ((Short) i * x);
    }

    @Override
    public Object add(final Comparable x, final Object y) {
        return (short) ((Short) x + (Short) y);
    }

    @Override
    public Object subtract(final Object x, final Object y) {
        return (short) ((Short) x - (Short) y);
    }

    @Override
    public Object max(final Comparable x, final Comparable y) {
        return (Short) x > (Short) y ? x : y;
    }

    @Override
    public Object min(final Comparable x, final Comparable y) {
        return (Short) x < (Short) y ? x : y;
    }

    @Override
    public int compare(final Comparable x, final Object y) {
        // Reversed order: x=2, y=8 gives a positive result.
        return ((Short) y).compareTo((Short) x);
    }

    @Override
    public Object fromDouble(final double d) {
        // The range is checked before rounding. 32767.4 rounds to 32767, while 32767.6 already
        // fails the check and yields null; 1.5 gives 2.
        return Guard.isFinite(d) && d >= Short.MIN_VALUE && d <= Short.MAX_VALUE ? (short) Math.round(d) : null;
    }

    @Override
    public double toDouble(final Object d) {
        return ((Short) d).doubleValue();
    }
}
