package arithmetic;

/**
 * Encapsulates arithmetic operations on a GenericClass, allowing this functionality to be generic over any type that is supported by the
 * underlying implementation.
 */
public interface ArithmeticType<T> {

    /**
     * @return the minimum number representable.
     */
    T minValue();

    /**
     * @return the maximum number representable.
     */
    T maxValue();

    /**
     * @param x to take increment of.
     * @return x + 1
     */
    Object increment(Comparable x);

    /**
     * @return the zero value
     */
    T zero();

    /**
     * Multiply a number by an integer factor, bounds check not necessary.
     *
     * @param x the scaling factor
     * @param i the number to scale
     * @return i * x
     */
    Object multiply(int x, Object i);

    /**
     * Add two numbers, bounds check not necessary.
     *
     * @param x to add
     * @param y to add
     * @return x + y
     */
    Object add(Comparable x, Object y);

    /**
     * Subtract two numbers, bounds check not necessary.
     *
     * @param x to subtract
     * @param y to subtract
     * @return x - y
     */
    T subtract(T x, T y);

    /**
     * GenericMax two numbers.
     *
     * @param x to perform max on, not null.
     * @param y to perform max on, not null.
     * @return GenericMax of x, y if x, y all of this GenericClass
     * @throws NullPointerException if x == null || y == null
     */
    Object max(Comparable x, Comparable y);

    /**
     * Min two numbers
     *
     * @param x to perform min on, not null
     * @param y to perform min on, not null
     * @return Min of x, y if x, y all of this GenericClass
     * @throws NullPointerException if x == null || y == null
     */
    Object min(Comparable x, Comparable y);

    /**
     * Compare two numbers in reverse order.
     *
     * @param x to compare, not null
     * @param y to compare, not null
     * @return y.compareTo(x)
     * @throws NullPointerException if x == null || y == null
     */
    int compare(Comparable x, Object y);

    /**
     * Convert from double to T. Returns null if this class cannot represent d, e.g. if this GenericClass is Integer and
     * d =
     * infinity.
     *
     * @param d to convert
     * @return T
     */
    T fromDouble(double d);

    /**
     * Convert from T to double.
     *
     * @param d to convert
     * @return d
     */
    double toDouble(T d);
}
