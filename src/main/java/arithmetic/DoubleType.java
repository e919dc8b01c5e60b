/*
 * Implements the arithmetic operations for boxed Double values by casting each Object argument to
 * Double and returning autoboxed results. Unlike the integral types, it never returns null from
 * fromDouble.
 */
package arithmetic;

public final class DoubleType implements ArithmeticType {

    @Override
    public Object minValue() {
        // The negated MAX_VALUE is the most negative finite double; Double.MIN_VALUE is the
        // smallest positive double, so it cannot be the lower bound.
        return -Double.MAX_VALUE;
    }

    @Override
    public Object maxValue() {
        return Double.MAX_VALUE;
    }

    @Override
    public Object increment(final Comparable x) {
        return (Double) x + 1.0;
    }

    @Override
    public Object zero() {
        return 0.0;
    }

    @Override
    public Object multiply(final int x, final Object i) {
        return (Double) i * x;
    }

    @Override
    public Object add(final Comparable x, final Object y) {
        return (Double) x + (Double) y;
    }

    @Override
    public Object subtract(final Object x, final Object y) {
        return (Double) x - (Double) y;
    }

    @Override
    public int compare(final Comparable x, final Object y) {
        // Reversed order: x=2.0, y=5.0 gives a positive result. Double.compareTo ranks NaN above
        // every value and -0.0 below 0.0.
        return ((Double) y).compareTo((Double) x);
    }

    // NaN operands are skipped: a NaN x yields y, a NaN y yields x.
    @Override
    public Object max(final Comparable x, final Comparable y) {
        final double xValue = (Double) x;
        final double yValue = (Double) y;
        // Example: x=2.0, y=5.0 gives !(2>5) true, so y is returned; if both are NaN, y (NaN) is
        // returned.
        return Double.isNaN(xValue) || !Double.isNaN(yValue) && !(xValue > yValue) ? y : x;
    }

    @Override
    public Object min(final Comparable x, final Comparable y) {
        final double xValue = (Double) x;
        final double yValue = (Double) y;
        return Double.isNaN(xValue) || !Double.isNaN(yValue) && !(xValue < yValue) ? y : x;
    }

    @Override
    public Object fromDouble(final double d) {
        // NaN and infinities pass through unchanged.
        return d;
    }

    @Override
    public double toDouble(final Object d) {
        return (Double) d;
    }
}
