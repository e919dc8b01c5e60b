/*
 * Holds the mutable min and max of every range with an ArithmeticType that subtracts, compares and
 * converts from double, plus observers told of each change. Bound setters lead to setRange, which
 * skips unchanged bounds; setRawRange instead always notifies. Adding, removing and notifying
 * observers lock on the range itself, while the bound assignments take no lock.
 */
package app.range;

import app.util.AppUtils;
import arithmetic.ArithmeticType;
import checks.Guard;
import com.scichart.data.model.RangeClipMode;

import java.util.ArrayList;

public abstract class RangeBase<T extends Comparable<T>> implements Range<T> {

    public T max;
    public T min;
    public final ArithmeticType<T> converter;
    /**
     * Observers are called in insertion order and receive only the previous min and max.
     */
    public final ArrayList<RangeObserver<T>> observers = new ArrayList<>();

    public RangeBase(T min, T max, ArithmeticType<T> converter) {
        this.max = max;
        this.min = min;
        this.converter = converter;
    }

    @Override
    public final void setRawRange(double min, double max) {
        // Unlike setRange there is no equality check, so observers are notified even when the
        // converted values equal the current bounds.
        T minT = converter.fromDouble(min);
        T maxT = converter.fromDouble(max);
        T tmp_min = this.min;
        T tmp_max = this.max;
        this.min = minT;
        this.max = maxT;
        notifyObservers(tmp_min, tmp_max, minT, maxT, 0);
    }


    @Override
    public final void setRange(T min, T max) {
        // Objects.equals tolerates null, so setting null over null also returns without notifying.
        if (java.util.Objects.equals(this.min, min) && java.util.Objects.equals(this.max, max)) {
            return;
        }

        // The replaced bounds are kept so that observers can be told what the range was before.
        T tmp_min = this.min;
        T tmp_max = this.max;
        this.min = min;
        this.max = max;
        notifyObservers(tmp_min, tmp_max, min, max, 0);
    }

    @Override
    public final void addObserver(RangeObserver<T> observer) {
        Guard.checkNotNull("observer", observer);
        synchronized (this) {
            AppUtils.addIfAbsent(observer, observers);
        }
    }

    @Override
    public final T getSpan() {
        return converter.subtract(max, min);
    }

    @Override
    public final boolean isOrdered() {
        // if min <= max
        return min.compareTo(max) <= 0;
    }

    /**
     * Returns true if the span equals zero
     */
    @Override
    public boolean isAtZero() {
        return getSpan().compareTo(converter.zero()) == 0;
    }

    /**
     * Example: a 0..10 range clamped with -5 and 5 becomes -5..10, since only a wider bound
     * replaces the current one.
     */
    @Override
    public final void clampTo(T min, T max) {
        // setRange will notify observers
        setRange(this.min.compareTo(min) < 0 ? this.min : min, this.max.compareTo(max) > 0 ? this.max : max);
    }

    @Override
    public boolean isDefined() {
        return Guard.isDefined(min) && Guard.isDefined(max);
    }

    /**
     * Only olMin and olMax reach the observers; the new bounds and axisID are accepted but not
     * passed on. The observer count is read once, before the loop.
     */
    public final synchronized void notifyObservers(T olMin, T olMax, T min, T max, int axisID) {
        int i = 0;
        int size = observers.size();
        while (i < size) {
            RangeObserver<T> value = observers.get(i);
            value.onRangeChanged(olMin, olMax);
            i++;
        }
    }

    @Override
    public final T getMin() {
        return min;
    }

    public final void setRange(Range<T> range) {
        setRange(range.getMin(), range.getMax());
    }

    /**
     * Narrows to the overlap of the given doubles and toRange: clipTo(0, 100) against 10..50 sets
     * 10..50, converted through setDoubleRange.
     */
    public final void clipTo(double min, double max, Range<T> toRange) {
        setDoubleRange(Math.max(min, toRange.getMinDouble()), Math.min(max, toRange.getMaxDouble()));
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public final void setDoubleRange(double min, double max) {
        // Going through setRange means values that convert to the current bounds cause no
        // notification.
        setRange(converter.fromDouble(min), converter.fromDouble(max));
    }

    @Override
    public final boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RangeBase range = (RangeBase) o;
        // Only the concrete class and the two bounds decide equality; converter and observers are
        // ignored, and hashCode uses the same two bounds.
        return max.equals(range.max) && min.equals(range.min);
    }

    @Override
    public final int hashCode() {
        int result = max.hashCode();
        result = 31 * result + min.hashCode();
        return result;
    }

    @Override
    public final synchronized void removeObserver(RangeObserver<T> observer) {
        observers.remove(observer);
    }


    @Override
    public final T getMax() {
        return max;
    }

    @Override
    public final String toString() {
        return getClass().toString() + " " + "(Min = " + this.min.toString() + ", Max = " + this.max.toString() + ")";
    }

    @Override
    public final ArithmeticType<T> getConverter() {
        return converter;
    }

    @Override
    public final void setRangeFrom(Range<T> rangeToChange, RangeClipMode source) {
        T newLocalMin;
        T newLocalMax;

        // Max keeps this range's min and takes the other's max, Min does the reverse, and MinMax
        // or any other mode takes both bounds from the other range.
        switch (source) {
            case Max: {
                newLocalMin = this.min;
                newLocalMax = rangeToChange.getMax();
                break;
            }
            case Min: {
                newLocalMin = rangeToChange.getMin();
                newLocalMax = this.max;
                break;
            }
            case MinMax:
            default: {
                newLocalMin = rangeToChange.getMin();
                newLocalMax = rangeToChange.getMax();
                break;
            }
        }

        // combine the selected bounds with the current range
        T resultMin = converter.compare(newLocalMin, this.min) < 0 ? newLocalMin : this.min;
        resultMin = converter.compare(newLocalMax, resultMin) > 0 ? newLocalMax : resultMin;
        T resultMax = converter.compare(newLocalMax, this.max) <= 0 ? this.max : newLocalMax;
        resultMax = converter.compare(newLocalMin, resultMax) >= 0 ? resultMax : newLocalMin;
        setRange(resultMin, resultMax);
    }
}
