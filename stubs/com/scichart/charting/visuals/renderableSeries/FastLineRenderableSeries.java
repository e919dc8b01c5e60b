// Stand-in for the chart library's
// com.scichart.charting.visuals.renderableSeries.FastLineRenderableSeries (commercial AAR): a
// polyline through the visible points with the series' pen.
package com.scichart.charting.visuals.renderableSeries;

import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;
import app.drawing.StrokeStyle;

import chart.series.AbstractSeries;
import chart.series.ValuesSeries;

public class FastLineRenderableSeries extends XyRenderableSeriesBase {

    public FastLineRenderableSeries() {
        super(new ValuesSeries());
    }

    /**
     * Unlike the library's line series, this one draws only the polyline and never draws point
     * markers.
     */
    @Override
    public void internalDraw(CanvasRenderer renderer, RenderContext assets, AbstractSeries passData) {
        ValuesSeries points = (ValuesSeries) passData;
        StrokeStyle pen = strokeStyle.value;
        int count = points.xBuffer.size();
        if (count < 2 || pen == null || !pen.isVisible()) return;
        float[] xy = new float[count * 2];
        for (int i = 0; i < count; i++) {
            xy[2 * i] = points.xBuffer.get(i);
            xy[2 * i + 1] = points.yBuffer.get(i);
        }
        renderer.drawPolyline(xy, 0, xy.length, assets.getStroke(pen));
    }
}
