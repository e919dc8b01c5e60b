/*
 * Generates ticks for an axis whose values pass through a forward and inverse transform. Major
 * ticks are spaced evenly by majorDelta in transformed space, starting from a rounded first value,
 * and are mapped back to data values with the inverse transform. Minor ticks are then stepped in
 * data space below each major tick. attachTo has to run before any tick work, because it sets
 * axisInfo, which both overrides read.
 */
package app.axis.ticks;

import com.scichart.charting.numerics.deltaCalculators.IDeltaCalculator;

import checks.Guard;

import rounding.NiceNumbers;

import chart.ScaledSurface;

import com.scichart.core.model.DoubleValues;

import com.scichart.core.IServiceContainer;

import transform.AxisTransform;

import com.scichart.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;

/** A tick provider for {@link ScaledSurface}. */
public final class TransformTickProvider extends TickProviderBase<LogarithmicDeltaCalculator> {
    public ScaledSurface axisInfo;

    /**
     * The calculator must be a LogarithmicDeltaCalculator, since any other type throws
     * ClassCastException here.
     */
    public TransformTickProvider(IDeltaCalculator deltaCalculator) {
        super((LogarithmicDeltaCalculator) deltaCalculator);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        axisInfo = (ScaledSurface) Guard.cast(ScaledSurface.class, axis);
    }

    @Override
    public int toScaledIndex(double dataValue) {
        var transform = (AxisTransform) axisInfo.getTransform();
        // Indexes are taken in transformed space, so the base class's divisor counts and
        // even-start flag describe positions on the transformed scale.
        double transformed = transform.forward(dataValue);

        return super.toScaledIndex(transformed);
    }

    @Override
    public void generateTicks(DoubleValues minorValues, DoubleValues majorValues) {
        var transform = (AxisTransform) axisInfo.getTransform();
        var scalingFactor = axisInfo.getScaleFactor();
        var min = rangeMin;
        var max = rangeMax;
        var majorDelta = this.majorDelta;
        var minorDelta = this.minorDelta;
        var scaledFirstValue = NiceNumbers.scaleValue(min, scalingFactor, scalingFactor);
        // When scaling moves the minimum by at most 1e-15, the raw minimum is used instead of the
        // scaled value.
        var transformedFirstValue = Math.abs(scaledFirstValue - min) <= 1e-15 ? min : scaledFirstValue;
        var firstMajor = transform.forward(transformedFirstValue);
        double firstValue = NiceNumbers.niceStep(firstMajor, 10, false);

        if (!NiceNumbers.isMultiple(firstValue, majorDelta)) {
            // Rounds up to the next multiple of majorDelta. For example, 2.3 with a delta of 1
            // becomes 3.
            firstValue = Math.ceil(firstValue / majorDelta) * majorDelta;

            // normalize negative zero
            if (firstValue == 0) {
                firstValue = 0;
            }
        }

        var firstMajorValue = transform.inverse(firstValue);
        double nextMajorTick = firstValue;
        int index = 0;

        // Each next transformed tick is index × majorDelta + firstValue and is mapped back with
        // inverse. The loop ends once a data value passes max, and only transformed values that
        // are multiples of majorDelta are added.
        for (double majorValue = firstMajorValue; majorValue <= max; majorValue = transform.inverse(nextMajorTick)) {
            if (NiceNumbers.isMultiple(nextMajorTick, majorDelta)) {
                majorValues.add(majorValue);
            }

            ++index;
            nextMajorTick = index * majorDelta + firstValue;
        }

        var minDelta = transform.inverse(majorDelta);
        var majorValues2 = majorValues.size();
        if (majorValues2 > 0) {
            // i starts at size, one past the last index. The first pass therefore uses a tick
            // above the last major tick, equal to the last major tick times minDelta, and the
            // remaining passes walk the major ticks downward.
            for (int i = majorValues2; i >= 0; --i) {
                double current;
                if (i < majorValues.size()) {
                    current = majorValues.get(i);
                } else  {
                    var previousMajorTick = majorValues.get(i - 1);
                    var nextMajorTick2 = previousMajorTick * minDelta;
                    current = nextMajorTick2;
                }
                var nextMinorTick = current / minDelta;
                double minorStep = nextMinorTick * minorDelta;

                // Minor ticks start at current / minDelta plus one step, and the step is (current
                // / minDelta) × minorDelta. For example, with minDelta 10, minorDelta 1 and
                // current 100, the candidates are 20, 30 through 90, and only those inside [min,
                // max] are kept.
                for (nextMinorTick += minorStep; nextMinorTick < current; nextMinorTick += minorStep) {
                    if (nextMinorTick >= min && nextMinorTick <= max) {
                        minorValues.add(nextMinorTick);
                    }
                }
            }
        }
    }
}
