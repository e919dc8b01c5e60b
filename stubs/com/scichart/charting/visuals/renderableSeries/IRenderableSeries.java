// Stand-in for the chart library's
// com.scichart.charting.visuals.renderableSeries.IRenderableSeries (commercial AAR): a series the
// surface draws; the axes read its data ranges for auto-ranging.
package com.scichart.charting.visuals.renderableSeries;

import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;
import app.range.Range;

import chart.ChartModel;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.framework.IAttachable;

public interface IRenderableSeries extends IAttachable {
    String getXAxisId();

    String getYAxisId();

    boolean isVisible();

    /** Whether the series has data to draw. */
    boolean isValid();

    ChartModel getXAxis();

    ChartModel getYAxis();

    Range getXRange();

    Range getYRange();

    /** Draws the series into the series area the renderer covers. */
    void onDraw(CanvasRenderer renderer, RenderContext assets);

    /** The Y range of the points inside the X calculator's visible range. */
    Range getRangeFor(ICoordinateCalculator xCalculator);
}
