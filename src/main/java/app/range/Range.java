package app.range;

import arithmetic.ArithmeticType;
import com.scichart.data.model.RangeClipMode;

/**
 * Defines a {@link ArithmeticType} range of data with {@link Comparable} min and max values.
 *
 */
public interface Range<T extends Comparable<T>> extends Cloneable {

    /**
     * Copy of the current range
     *
     * @return new {@link Range}
     */
    Range<T> copy();

    /**
     * Sets the min/max values to the specified min/max params. Range is now min=min, max=max. If the values change, will call onRangeChanged for all observers.
     *
     * @param min the new min
     * @param max the new max
     */
    void setRange(T min, T max);

    /**
     * Adds the specified Observer to the list
     *
     * @param observer the {@link RangeObserver} to add
     */
    void addObserver(RangeObserver<T> observer);

    /**
     * Gets the span or length of the range from min to max
     *
     * @return the length of the range
     */
    T getSpan();

    /**
     * Returns true if the range is ordered, i.e. min &lt;= max
     *
     * @return whether the min is lower then max
     */
    boolean isOrdered();

    /**
     * Returns true if the range.Min = range.Max i.e. if the range is zero!
     */
    boolean isAtZero();

    /**
     * Widens the Range so that it also covers the given values: the new min is the smaller of the current min and min,
     * the new max is the larger of the current max and max
     *
     * @param min the min value to compare with
     * @param max the max value to compare with
     */
    void clampTo(T min, T max);

    /**
     * Checks whether both min and max value of the range are has a correct value
     *
     * @return true if defined, false otherwise
     */
    boolean isDefined();

    /**
     * Zooms the Range by expanding or reducing the size of the range by the specified factors
     *
     * @param minZoomFactor zoom factor for min (in % of an initial span)
     * @param maxZoomFactor zoom factor for max (in % of an initial span)
     */
    void zoom(double minZoomFactor, double maxZoomFactor);

    /**
     * Gets the minimum (left side of range)
     *
     * @return the min value
     */
    T getMin();

    /**
     * Sets the min/max values to the specified min/max params. Range is now min=min, max=max. If the values change, will call onRangeChanged for all observers.
     *
     * @param min the new min
     * @param max the new max
     */
    void setDoubleRange(double min, double max);

    /**
     * Returns the max double value
     *
     * @return max double value
     */
    double getMaxDouble();

    /**
     * Returns the min double value
     *
     * @return min double value
     */
    double getMinDouble();

    /**
     * Removes the specified Observer from the list
     *
     * @param observer {@link RangeObserver} to remove
     */
    void removeObserver(RangeObserver<T> observer);

    /**
     * Gets the maximum (right side of range)
     *
     * @return the max
     */
    T getMax();

    /**
     * Gets the {@link ArithmeticType} instance used by range
     *
     * @return the converter of the range
     */
    ArithmeticType<T> getConverter();

    /**
     * Sets this range from the bounds of another range
     *
     * @param newRange the input range to read data from
     * @param source   the {@link RangeSource} instance describing action mode of this method. @see {@link RangeSource} for more details
     */
    void setRangeFrom(Range<T> newRange, RangeClipMode source);

    /**
     * Sets the min/max values from raw double values and always notifies the observers
     *
     * @param min the new min
     * @param max the new max
     */
    void setRawRange(double min, double max);
}
