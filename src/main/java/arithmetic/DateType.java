package arithmetic;

import app.watermark.DateLimits;

import java.util.Date;

/**
 * @see arithmetic.TypeRegistry
 */
public final class DateType implements ArithmeticType {

    /**
     * @return the minimum number representable.
     */
    @Override
    public Object minValue() {
        return DateLimits.MIN;
    }

    /**
     * @return the maximum number representable.
     */
    @Override
    public Object maxValue() {
        return DateLimits.MAX;
    }

    /**
     * @param x to take increment of.
     * @return x + 1
     */
    @Override
    public Object increment(Comparable x) {
        // Adds one millisecond to the epoch time. The result is a new Date, and x is not changed.
        return new Date(((Date) x).getTime() + 1);
    }

    /**
     * @return the zero value
     */
    @Override
    public Object zero() {
        // Zero is whatever minValue() returns.
        return minValue();
    }

    /**
     * Multiply a number by an integer factor, bounds check not necessary.
     *
     * @param x the scaling factor
     * @param i the date to scale
     * @return i * x
     */
    @Override
    public Object multiply(final int x, Object i) {
        // Scales the epoch milliseconds: a Date at 1000 ms times 3 gives a Date at 3000 ms. A long
        // overflow wraps.
        return new Date(((Date) i).getTime() * x);
    }

    /**
     * Add two numbers, bounds check not necessary.
     *
     * @param x to add
     * @param y to add
     * @return x + y
     */
    @Override
    public Object add(Comparable x, Object y) {
        // Sums the epoch milliseconds: 5000 ms plus 2000 ms gives a Date at 7000 ms.
        return new Date(((Date) x).getTime() + ((Date) y).getTime());
    }

    /**
     * Subtract two numbers, bounds check not necessary.
     *
     * @param x to subtract
     * @param y to subtract
     * @return x - y
     */
    @Override
    public Object subtract(Object x, Object y) {
        // Takes the difference of the epoch milliseconds: 5000 minus 2000 gives a Date at 3000 ms,
        // and a later y gives a negative time.
        return new Date(((Date) x).getTime() - ((Date) y).getTime());
    }

    /**
     * GenericMax two numbers.
     *
     * @param x to perform max on, not null.
     * @param y to perform max on, not null.
     * @return GenericMax of x, y if x, y all of this GenericClass
     * @throws NullPointerException if x == null || y == null
     */
    @Override
    public Object max(Comparable x, Comparable y) {
        // Ties return y.
        return ((Date) x).getTime() > ((Date) y).getTime() ? x : y;
    }

    /**
     * Min two numbers
     *
     * @param x to perform min on, not null
     * @param y to perform min on, not null
     * @return Min of x, y if x, y all of this GenericClass
     * @throws NullPointerException if x == null || y == null
     */
    @Override
    public Object min(Comparable x, Comparable y) {
        return ((Date) x).getTime() < ((Date) y).getTime() ? x : y;
    }

    /**
     * Compare two numbers in reverse order.
     *
     * @param x to compare, not null
     * @param y to compare, not null
     * @return y.compareTo(x)
     * @throws NullPointerException if x == null || y == null
     */
    @Override
    public int compare(Comparable x, Object y) {
        // The order is reversed, by epoch time.
        return ((Date) y).compareTo((Date) x);
    }

    /**
     * Convert from double milliseconds to Date, rounding to the nearest millisecond. NaN maps to the maximum value.
     *
     * @param d to convert
     * @return Date
     */
    @Override
    public Object fromDouble(double d) {
        // This never returns null. Infinities are not special-cased, so Math.round clamps them to
        // Long.MIN_VALUE or Long.MAX_VALUE. A value of 1.5 rounds to 2 ms.
        return Double.isNaN(d) ? DateLimits.MAX : new Date(Math.round(d));
    }

    /**
     * Convert from Date to double milliseconds.
     *
     * @param d to convert
     * @return d
     */
    @Override
    public double toDouble(Object d) {
        return ((Date) d).getTime();
    }
}
