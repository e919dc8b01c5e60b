/*
 * Fills the major and minor tick lists for an axis whose deltas come from a numeric delta
 * calculator. Both lists are produced by the same generator from the range and deltas that the
 * base class stores before calling this method.
 */
package app.axis.ticks;

import com.scichart.core.model.DoubleValues;

import com.scichart.charting.numerics.deltaCalculators.NumericDeltaCalculator;

import generation.TickGenerator;

/** Tick provider with default behaviour. */
public class DefaultTickProvider extends TickProviderBase {

    public DefaultTickProvider() {
        super(new NumericDeltaCalculator());
    }

    @Override
    public void generateTicks(DoubleValues minorValues, DoubleValues majorValues) {
        TickGenerator.generate(majorValues, rangeMin, rangeMax, majorDelta, majorDelta);
        // Minor ticks receive the major delta as their last argument too, which is the same value
        // the major call passes.
        TickGenerator.generate(minorValues, rangeMin, rangeMax, minorDelta, majorDelta);
    }
}
