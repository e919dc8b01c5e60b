// Stand-in for the chart library's NumericDeltaCalculator (commercial AAR): a 1, 2 or 5 times a
// power of ten major step giving at most maxTicks ticks, split into minorsPerMajor minor steps.
package com.scichart.charting.numerics.deltaCalculators;

public class NumericDeltaCalculator implements IDeltaCalculator {

    @Override
    public DoubleAxisDelta calculate(double min, double max, int minorsPerMajor, int maxTicks) {
        double major = niceStep((max - min) / Math.max(maxTicks, 1));
        return new DoubleAxisDelta(major / minorsPerMajor, major);
    }

    static double niceStep(double rough) {
        if (!(rough > 0) || Double.isInfinite(rough)) return Double.NaN;
        double power = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / power;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return nice * power;
    }
}
