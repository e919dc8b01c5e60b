// Stand-in for the chart library's LogarithmicDeltaCalculator (commercial AAR): the major step is a
// whole number of decades giving at most maxTicks ticks; the minor step is one unit of the decade
// below each major tick (2, 3 ... 9 times it).
package com.scichart.charting.numerics.deltaCalculators;

public class LogarithmicDeltaCalculator implements IDeltaCalculator {

    @Override
    public DoubleAxisDelta calculate(double min, double max, int minorsPerMajor, int maxTicks) {
        double decades = Math.log10(max) - Math.log10(min);
        double major = Math.max(1, Math.ceil(decades / Math.max(maxTicks, 1)));
        return new DoubleAxisDelta(1, major);
    }
}
