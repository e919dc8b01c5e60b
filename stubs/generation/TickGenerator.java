// Stand-in for the chart library's tick generation (an internal helper of the commercial chart
// AAR): the multiples of a step within a range.
package generation;

import com.scichart.core.model.DoubleValues;

import rounding.NiceNumbers;

public final class TickGenerator {

    private TickGenerator() {
    }

    /**
     * Adds each multiple of delta from min to max; when delta is not the major step, the multiples
     * of the major step are left to the major ticks.
     */
    public static void generate(DoubleValues out, double min, double max, double delta, double majorDelta) {
        long first = (long) Math.ceil(min / delta - 1e-9);
        for (long i = first; i * delta <= max + delta * 1e-9; i++) {
            double value = i * delta;
            if (delta == majorDelta || !NiceNumbers.isMultiple(value, majorDelta)) out.add(value);
        }
    }
}
