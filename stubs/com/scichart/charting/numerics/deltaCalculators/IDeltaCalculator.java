// Stand-in for the chart library's com.scichart.charting.numerics.deltaCalculators.IDeltaCalculator
// (commercial AAR): tick spacing for a range.
package com.scichart.charting.numerics.deltaCalculators;

public interface IDeltaCalculator {
    DoubleAxisDelta calculate(double min, double max, int minorsPerMajor, int maxTicks);
}
