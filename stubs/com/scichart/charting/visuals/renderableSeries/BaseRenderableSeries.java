// Stand-in for the chart library's
// com.scichart.charting.visuals.renderableSeries.BaseRenderableSeries (commercial AAR): a series
// bound to a data series and to the surface's axes. Each frame it fills its render pass data with
// the visible points under the data series' read lock, turns them into pixels through the axes'
// coordinate calculators and draws them; a change of the data series redraws the surface.
package com.scichart.charting.visuals.renderableSeries;

import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;
import app.drawing.StrokeStyle;
import app.range.Range;

import chart.ChartModel;
import chart.ChartSurface;
import chart.series.AbstractSeries;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.IServiceContainer;
import com.scichart.data.numerics.pointresamplers.NativePointResamplerFactory;
import com.scichart.drawing.common.SolidPenStyle;

import concurrency.SeriesLock;

import listeners.SeriesListener;

import properties.ChangeHandler;
import properties.Property;

import series.Series;

public abstract class BaseRenderableSeries implements IRenderableSeries {

    public final ChangeHandler invalidator = this::invalidate;
    public final Property<StrokeStyle> strokeStyle = new Property<>(invalidator, new SolidPenStyle(0xFF4FC3F7, true, 2f));
    public final AbstractSeries renderPassData;
    public Series dataSeries;
    public String xAxisId = "DefaultAxisId";
    public String yAxisId = "DefaultAxisId";
    public boolean visible = true;
    public chart.ui.ChartSurface chartSurface;
    private final SeriesListener dataListener = this::invalidate;
    private final NativePointResamplerFactory resamplerFactory = new NativePointResamplerFactory();

    protected BaseRenderableSeries(AbstractSeries renderPassData) {
        this.renderPassData = renderPassData;
    }

    public void setDataSeries(Series dataSeries) {
        if (this.dataSeries != null) this.dataSeries.removeObserver(dataListener);
        this.dataSeries = dataSeries;
        if (dataSeries != null) dataSeries.addObserver(dataListener);
        invalidate();
    }

    public void invalidate() {
        chart.ui.ChartSurface surface = chartSurface;
        if (surface != null) surface.invalidateElement();
    }

    /** Copies the visible points of the data series into the render pass data. */
    public abstract void fillRenderPassData(AbstractSeries passData, Series dataSeries, ResamplingArgs args, NativePointResamplerFactory factory);

    /** Turns what the pass data holds into what the draw step needs; by default nothing. */
    public void prepareRenderPassData() {
    }

    public abstract void internalDraw(CanvasRenderer renderer, RenderContext assets, AbstractSeries passData);

    @Override
    public void onDraw(CanvasRenderer renderer, RenderContext assets) {
        ChartModel x = getXAxis();
        ChartModel y = getYAxis();
        if (!isValid() || x == null || y == null || x.getSeriesInfo() == null || y.getSeriesInfo() == null) return;
        ICoordinateCalculator xCalculator = x.getSeriesInfo();
        ICoordinateCalculator yCalculator = y.getSeriesInfo();
        SeriesLock lock = dataSeries.getLock();
        lock.readLock();
        try {
            renderPassData.clear();
            renderPassData.setValues(xCalculator, yCalculator, null);
            dataSeries.fillIndexRangeByX(renderPassData.indexRange, xCalculator);
            if (renderPassData.indexRange.isDefined()) {
                fillRenderPassData(renderPassData, dataSeries, new ResamplingArgs(xCalculator, yCalculator), resamplerFactory);
            }
        } finally {
            lock.readUnlock();
        }
        renderPassData.updateState(true, false);
        if (renderPassData.isValid2()) {
            prepareRenderPassData();
            internalDraw(renderer, assets, renderPassData);
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        chartSurface = services.getService(chart.ui.ChartSurface.class);
    }

    @Override
    public void detach() {
        chartSurface = null;
    }

    @Override
    public boolean isAttached() {
        return chartSurface != null;
    }

    @Override
    public ChartModel getXAxis() {
        return chartSurface == null ? null : axis(chartSurface.getXAxes(), xAxisId);
    }

    @Override
    public ChartModel getYAxis() {
        return chartSurface == null ? null : axis(chartSurface.getYAxes(), yAxisId);
    }

    private static ChartSurface axis(com.scichart.charting.model.AxisCollection axes, String id) {
        ChartSurface axis = axes.getAxisById(id);
        return axis != null || axes.isEmpty() ? axis : axes.get(0);
    }

    @Override
    public String getXAxisId() {
        return xAxisId;
    }

    @Override
    public String getYAxisId() {
        return yAxisId;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isValid() {
        return dataSeries != null && dataSeries.hasData();
    }

    @Override
    public Range getXRange() {
        return dataSeries.getXRange();
    }

    @Override
    public Range getYRange() {
        return dataSeries.getYRange();
    }

    @Override
    public Range getRangeFor(ICoordinateCalculator xCalculator) {
        return xCalculator == null ? getYRange() : dataSeries.getYRangeInView(xCalculator);
    }
}
