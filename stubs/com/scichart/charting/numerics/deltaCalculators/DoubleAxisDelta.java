// Stand-in for the chart library's axis delta (commercial AAR): the spacing of minor and major
// ticks.
package com.scichart.charting.numerics.deltaCalculators;

public final class DoubleAxisDelta {
    public final Double minorDelta;
    public final Double majorDelta;

    public DoubleAxisDelta(double minorDelta, double majorDelta) {
        this.minorDelta = minorDelta;
        this.majorDelta = majorDelta;
    }
}
