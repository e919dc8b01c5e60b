// Stand-in for the chart library's column series base (BaseColumnRenderableSeries, commercial
// AAR): its pass data holds the visible points; a subclass computes the column width and the zero
// line and draws the columns.
package com.scichart.charting.visuals.renderableSeries;

import app.drawing.PaintDecorator;

import chart.series.FloatSeries;

import com.scichart.drawing.common.SolidBrushStyle;
import com.scichart.drawing.common.TextureMappingMode;

import properties.Property;

public abstract class BaseColumnRenderableSeries extends BaseRenderableSeries {

    public final Property<PaintDecorator> fillBrushStyle = new Property<>(invalidator, new SolidBrushStyle(0xFF4FC3F7));
    public final Property<TextureMappingMode> fillBrushMappingMode = new Property<>(invalidator, TextureMappingMode.PerPrimitive);
    /** The column width as a fraction of the smallest spacing of the visible points. */
    public final Property<Double> dataPointWidth = new Property<>(invalidator, 0.4);
    /** The Y value the columns grow from. */
    public final Property<Double> zeroLineY = new Property<>(invalidator, 0.0);

    protected BaseColumnRenderableSeries(FloatSeries columnData, HitProvider hitProvider, SeriesInfoProvider infoProvider) {
        super(columnData);
    }
}
