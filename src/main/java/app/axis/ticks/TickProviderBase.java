/*
 * Keeps an axis's tick positions in a reusable cache that is rebuilt when the chart settings
 * change. onSettingsChanged first decides the major and minor deltas. For relative axes they come
 * from the delta calculator; otherwise they are the axis maximum and minimum. The deltas and the
 * range are then stored in public fields, the subclass's generateTicks is called, the divisors of
 * each major tick are counted, and the cache records whether the first major tick has an even
 * scaled index. Subclasses supply generateTicks and may override toScaledIndex to change how a
 * value maps to a tick index.
 */
package app.axis.ticks;

import com.scichart.charting.numerics.deltaCalculators.IDeltaCalculator;

import checks.Guard;

import chart.ChartModel;

import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

import app.lifecycle.BaseComponentListener;


/** Base class for tick provider. */
public abstract class TickProviderBase<TDeltaCalculator extends IDeltaCalculator> extends BaseComponentListener<ChartModel> {
    /**
     * Powers of two tested against each major tick's scaled index. An index of 12 is divisible by
     * 2 and 4 and scores 2, a multiple of 32 scores 5, and any odd index scores 0.
     */
    public static final int[] DIVISORS = {2, 4, 8, 16, 32};

    /** Delta calculator to use for the major/minor delta. */
    public final TDeltaCalculator deltaCalculator;

    /** Minimum value that should be used to calculate ticks. */
    public double rangeMin;

    /** Maximum value that should be used to calculate ticks. */
    public double rangeMax;

    /** Axis major delta. */
    public double majorDelta;

    /** Axis minor delta. */
    public double minorDelta;

    /** Cache for tick positions and divisions. */
    public final TickCache cache = new TickCache();

    public TickProviderBase(TDeltaCalculator deltaCalculator) {
        super(ChartModel.class);

        this.deltaCalculator = deltaCalculator;
    }

    /** Returns {@code dataValue} divided by {@linkplain #majorDelta}, rounded to an int. */
    public int toScaledIndex(double dataValue) {
        double scaled = dataValue / majorDelta;
        // wrap quotients beyond the int range back into it before rounding
        if (scaled >= Integer.MAX_VALUE) {
            // Only the fractional part of the quotient over MAX_VALUE is kept. For example, a
            // quotient of 1.5 × MAX_VALUE becomes about 0.5 × MAX_VALUE.
            double s = scaled / Integer.MAX_VALUE;
            scaled = (s - (int) s) * Integer.MAX_VALUE;
        }
        // Math.round returns a long, and the later double-to-int cast saturates at the int limits
        // instead of wrapping.
        return (int) (double) Math.round(scaled);
    }

    /** Generate into {@code majorValues} and {@code minorValues} the ticks positions given the specified {@linkplain #rangeMin}, {@linkplain #rangeMax},
     * {@linkplain #minorDelta} and {@linkplain #majorDelta}. */
    public abstract void generateTicks(DoubleValues minorValues, DoubleValues majorValues);

    /**
     * Appends one count per major value, in the same order, without clearing divisionCounts first,
     * so the caller must clear it.
     */
    public void addDivisionCounts(DoubleValues majorValues, IntegerValues divisionCounts) {
        for (int i = 0, size = majorValues.size(); i < size; i++) {
            int index = toScaledIndex(majorValues.get(i));
            int divisors = 0;

            for (int d : DIVISORS) {
                if (index % d == 0) {
                    divisors++;
                }
            }

            divisionCounts.add(divisors);
        }
    }

    @Override
    public final void onSettingsChanged() {
        // If none of these axis flags is set, the cached ticks are dropped and nothing is
        // recomputed, so readers see empty lists until a flag turns on.
        boolean hasChanges = axis.isDirty()
                || axis.isTitleVisible()
                || axis.isPaused()
                || axis.isAutoRange()
                || axis.isInteractive()
                || axis.isSelectable();
        if (!hasChanges) {
            cache.clear();
            return;
        }

        Guard.checkNotNull("axis", axis);

        var tickRange = axis.getXValues();
        Comparable minorDelta;
        Comparable majorDelta;

        // Relative axes get both deltas from the delta calculator using the range, the label count
        // and the z index. Other axes use the axis maximum as the major delta and the axis minimum
        // as the minor delta.
        if (axis.isRelative()) {
            int maxArgumentLabels = axis.getLabelCount();
            int zSignum = axis.getZIndex();
            Comparable rangeStart = tickRange.getMin();
            Comparable rangeEnd = tickRange.getMax();
            double min = Guard.toDouble(rangeStart);
            double max = Guard.toDouble(rangeEnd);
            Guard.checkDouble(min);
            Guard.checkDouble(max);
            var calculatedDelta = deltaCalculator.calculate(min, max, maxArgumentLabels, zSignum);

            minorDelta = calculatedDelta.minorDelta;
            majorDelta = calculatedDelta.majorDelta;
        } else {
            majorDelta = axis.getMaximum();
            minorDelta = axis.getMinimum();
        }

        Guard.checkNotNull("tickRange", tickRange);
        Guard.check("tickRange has invalid min and max values", tickRange.isOrdered());
        Guard.checkNotNull("minorDelta", minorDelta);
        Guard.checkNotNull("majorDelta", majorDelta);

        // These fields must be set before generateTicks runs, because generateTicks reads them
        // instead of taking them as arguments.
        this.minorDelta = Guard.toDouble(minorDelta);
        this.majorDelta = Guard.toDouble(majorDelta);
        this.rangeMin = tickRange.getMinDouble();
        this.rangeMax = tickRange.getMaxDouble();

        boolean isValidDelta = Guard.isFinite(this.minorDelta);

        // Ticks are built only when the minor delta is finite and at least 1e-13 and both range
        // ends are finite. A zero, negative or NaN minor delta empties the cache instead.
        if (isValidDelta && Guard.isFinite(this.rangeMax) && Guard.isFinite(this.rangeMin) && Double.compare(this.minorDelta, 1e-13) >= 0) {
            // The cached lists are reused across calls, so they are cleared before being refilled.
            var majorValues = cache.majorValues;
            majorValues.clear();
            var minorValues = cache.minorValues;
            minorValues.clear();

            generateTicks(minorValues, majorValues);

            var tickDivisions = cache.tickDivisions;
            tickDivisions.clear();
            this.addDivisionCounts(majorValues, tickDivisions);

            // With no major ticks the flag stays true. Otherwise it follows the parity of the
            // first tick's scaled index: an index of -3 gives -3 % 2 == -1, so the flag is false.
            boolean startsOnEven = true;
            if (majorValues.size() > 0) {
                int scaled = this.toScaledIndex(majorValues.get(0));
                startsOnEven = scaled % 2 == 0;
            }

            cache.startsOnEven = startsOnEven;
        } else {
            cache.clear();
        }
    }
}
