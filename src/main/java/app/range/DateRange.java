/*
 * Date range whose zoom works in epoch milliseconds and whose double bounds are millisecond
 * values; copies and clones hold the very same Date objects as the original.
 */
package app.range;

import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;
import checks.Guard;

import java.util.Date;

/**
 * Implementation of {@link Range} for date
 */
public final class DateRange extends RangeBase<Date> {

    public DateRange(Comparable min, Comparable max, ArithmeticType type) {
        super((Date) min, (Date) max, type);
    }

    @Override
    public Range<Date> copy() {
        // The copy always takes DATE_TYPE as its converter, whatever converter this range was
        // built with.
        return new DateRange(this.min, this.max, TypeRegistry.DATE_TYPE);
    }

    @Override
    public void zoom(double minZoomFactor, double maxZoomFactor) {
        if (Guard.isNotNull(min) && Guard.isNotNull(max)) {
            long span = getSpan().getTime();
            boolean isAtZero = isAtZero();
            // With a nonzero span each end moves by its factor times the span; with a zero span it
            // moves by its factor times its own value. Example: 1000..2000 with both factors 0.1
            // gives 900 and 2100.
            long minValue = (long) (min.getTime() - minZoomFactor * (isAtZero ? min.getTime() : span));
            long maxValue = (long) (max.getTime() + maxZoomFactor * (isAtZero ? max.getTime() : span));

            // keep min and max within the supported date range
            if (maxValue > 315555177599999L || minValue < 0L) {
                // The zoom is dropped entirely, leaving the bounds unchanged and observers
                // unnotified.
                return;
            }

            // ensure min < max
            if (minValue < maxValue) {
                long tmpValue = minValue;
                minValue = maxValue;
                maxValue = tmpValue;
            }
            // The swap together with the reversed argument order always passes the smaller value
            // as min: 900 and 2100 swap, then setRange receives 900 as min and 2100 as max.
            setRange(new Date(maxValue), new Date(minValue));
        }
    }

    @Override
    public double getMaxDouble() {
        return this.max.getTime();
    }

    @Override
    public double getMinDouble() {
        return this.min.getTime();
    }

    @Override
    public Object clone() {
        return copy();
    }
}
