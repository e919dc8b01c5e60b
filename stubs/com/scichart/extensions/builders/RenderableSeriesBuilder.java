// Stand-in for the chart library's com.scichart.extensions.builders.RenderableSeriesBuilder
// (commercial AAR): sets up one of the series the graph screen draws.
package com.scichart.extensions.builders;

import android.content.Context;

import chart.ui.ColumnRenderableSeries;

import com.scichart.charting.visuals.renderableSeries.BaseRenderableSeries;
import com.scichart.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries;
import com.scichart.charting.visuals.renderableSeries.HitProvider;
import com.scichart.charting.visuals.renderableSeries.SeriesInfoProvider;
import com.scichart.drawing.common.SolidBrushStyle;
import com.scichart.drawing.common.SolidPenStyle;

import series.Series;

public abstract class RenderableSeriesBuilder<TSeries extends BaseRenderableSeries, TBuilder extends RenderableSeriesBuilder<TSeries, TBuilder>> {

    public final TSeries target;

    protected RenderableSeriesBuilder(TSeries target) {
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    protected TBuilder self() {
        return (TBuilder) this;
    }

    public TBuilder withDataSeries(Series dataSeries) {
        target.setDataSeries(dataSeries);
        return self();
    }

    public TBuilder withStroke(int color, float thickness) {
        target.strokeStyle.setValue(new SolidPenStyle(color, true, thickness));
        return self();
    }

    public TSeries build() {
        return target;
    }

    public static final class FastLineRenderableSeriesBuilder extends RenderableSeriesBuilder<FastLineRenderableSeries, FastLineRenderableSeriesBuilder> {
        public FastLineRenderableSeriesBuilder() {
            super(new FastLineRenderableSeries());
        }
    }

    public static final class FastColumnRenderableSeriesBuilder extends RenderableSeriesBuilder<ColumnRenderableSeries, FastColumnRenderableSeriesBuilder> {
        public FastColumnRenderableSeriesBuilder() {
            super(new ColumnRenderableSeries(new ColumnRenderableSeries.ColumnSeriesData(), new HitProvider(), new SeriesInfoProvider()));
        }

        /** Fills the columns in the stroke's colour. */
        public FastColumnRenderableSeriesBuilder withFill() {
            target.fillBrushStyle.setValue(new SolidBrushStyle(target.strokeStyle.value.getStyleId()));
            return this;
        }

        /** Keeps the stroke as the columns' outline. */
        public FastColumnRenderableSeriesBuilder withOutline() {
            target.strokeStyle.setValue(target.strokeStyle.value);
            return this;
        }
    }

    public static final class FastUniformHeatmapRenderableSeriesBuilder extends RenderableSeriesBuilder<FastUniformHeatmapRenderableSeries, FastUniformHeatmapRenderableSeriesBuilder> {
        public FastUniformHeatmapRenderableSeriesBuilder(FastUniformHeatmapRenderableSeries series, Context context) {
            super(series);
        }
    }
}
