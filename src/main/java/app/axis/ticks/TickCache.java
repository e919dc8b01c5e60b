package app.axis.ticks;

import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

import app.resources.Clearable;

/** Cache for tick positions and divisions. */
public final class TickCache implements Clearable {
    /** A sequence of major tick values. */
    public final DoubleValues majorValues = new DoubleValues();

    /** A sequence of minor tick values. */
    public final DoubleValues minorValues = new DoubleValues();

    /** For each major tick value, the number of divisors that divide its scaled index. */
    public final IntegerValues tickDivisions = new IntegerValues();

    /** Tells whether the scaled index of the first major tick is even. */
    public boolean startsOnEven;

    /**
     * Empties the three sequences only. startsOnEven keeps its last value, so it carries no
     * meaning while majorValues is empty.
     */
    @Override
    public void clear() {
        majorValues.clear();
        minorValues.clear();
        tickDivisions.clear();
    }
}
