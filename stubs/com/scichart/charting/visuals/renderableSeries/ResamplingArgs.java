// Stand-in for the chart library's render-pass arguments (commercial AAR): the calculators a
// series' render pass data is filled for.
package com.scichart.charting.visuals.renderableSeries;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;

public final class ResamplingArgs {
    public final ICoordinateCalculator xCalculator;
    public final ICoordinateCalculator yCalculator;

    public ResamplingArgs(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        this.xCalculator = xCalculator;
        this.yCalculator = yCalculator;
    }
}
