package arithmetic;

import checks.Guard;

/**
 * @see arithmetic.TypeRegistry
 */
public final class ByteType implements ArithmeticType {

    /**
     * @return the minimum number representable.
     */
    @Override
    public Object minValue() {
        return Byte.MIN_VALUE;
    }

    /**
     * @return the maximum number representable.
     */
    @Override
    public Object maxValue() {
        return Byte.MAX_VALUE;
    }

    /**
     * @param x to take increment of.
     * @return x + 1
     */
    @Override
    public Object increment(final Comparable x) {
        // Arithmetic runs in int and the cast narrows the result, so it wraps: 127 + 1 gives -128.
        return (byte) ((Byte) x + 1);
    }

    /**
     * @return the zero value
     */
    @Override
    public Object zero() {
        return (byte) 0;
    }

    /**
     * Multiply a number by an integer factor, bounds check not necessary.
     *
     * @param x the scaling factor
     * @param i the number to scale
     * @return i * x
     */
    @Override
    public Object multiply(final int x, final Object i) {
        // The product wraps the same way: 100 * 2 = 200 narrows to -56.
        return (byte) ((Byte) i * x);
    }

    /**
     * Add two numbers, bounds check not necessary.
     *
     * @param x to add
     * @param y to add
     * @return x + y
     */
    @Override
    public Object add(final Comparable x, final Object y) {
        return (byte) ((Byte) x + (Byte) y);
    }

    /**
     * Subtract two numbers, bounds check not necessary.
     *
     * @param x to subtract
     * @param y to subtract
     * @return x - y
     */
    @Override
    public Object subtract(final Object x, final Object y) {
        return (byte) ((Byte) x - (Byte) y);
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
    public Object max(final Comparable x, final Comparable y) {
        // On a tie, y is returned.
        return (Byte) x > (Byte) y ? x : y;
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
    public Object min(final Comparable x, final Comparable y) {
        return (Byte) x < (Byte) y ? x : y;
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
    public int compare(final Comparable x, final Object y) {
        // The order is reversed: compare(1, 2) is positive, so sorting with this puts larger
        // values first.
        return ((Byte) y).compareTo((Byte) x);
    }

    /**
     * Convert from double to Byte. Returns null if this class cannot represent d, e.g. if this GenericClass is Integer and d =
     * infinity.
     *
     * @param d to convert
     * @return Byte
     */
    @Override
    public Object fromDouble(final double d) {
        // The range test runs on the unrounded value, so 127.4 gives 127 but 127.6 gives null. NaN
        // and infinities give null. Math.round rounds halves up, so 2.5 gives 3.
        return Guard.isFinite(d) && d >= Byte.MIN_VALUE && d <= Byte.MAX_VALUE ? (byte) Math
                .round(d) : null;
    }

    /**
     * Convert from Byte to double.
     *
     * @param d to convert
     * @return d
     */
    @Override
    public double toDouble(final Object d) {
        return ((Byte) d).doubleValue();
    }
}
