// Stand-in for the chart library's
// com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries (commercial
// AAR): maps each Z value of a uniform heatmap series through the colour map between minimum and
// maximum into a bitmap, and draws it over the cells' pixel rectangle.
package com.scichart.charting.visuals.renderableSeries;

import app.drawing.BitmapImage;
import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;
import app.range.RangeList;

import chart.series.AbstractSeries;
import chart.series.ValuesSeries;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.data.numerics.pointresamplers.NativePointResamplerFactory;

import properties.Property;

import series.Series;
import series.Series3D;

public class FastUniformHeatmapRenderableSeries extends BaseRenderableSeries {

    public final Property<ColorMap> colorMap = new Property<>(invalidator, new ColorMap(new int[]{0xFF000000, 0xFFFFFFFF}, new float[]{0f, 1f}));
    public final Property<Double> minimum = new Property<>(invalidator, 0.0);
    public final Property<Double> maximum = new Property<>(invalidator, 1.0);
    private int[] pixels = new int[0];
    private int width;
    private int height;
    private double left;
    private double right;
    private double bottom;
    private double top;

    public FastUniformHeatmapRenderableSeries() {
        super(new ValuesSeries());
    }

    /** Colours the cells under the data series' lock; drawing comes after. */
    @Override
    public void fillRenderPassData(AbstractSeries passData, Series dataSeries, ResamplingArgs args, NativePointResamplerFactory factory) {
        Series3D<?, ?, ?> heatmap = (Series3D<?, ?, ?>) dataSeries;
        width = heatmap.getXSize();
        height = heatmap.getYSize();
        left = heatmap.getXArithmetic().toDouble(cast(heatmap.getXStart()));
        right = left + width * heatmap.getXArithmetic().toDouble(cast(heatmap.getXStep()));
        bottom = heatmap.getYArithmetic().toDouble(cast(heatmap.getYStart()));
        top = bottom + height * heatmap.getYArithmetic().toDouble(cast(heatmap.getYStep()));
        if (pixels.length != width * height) pixels = new int[width * height];
        RangeList<?> z = heatmap.getZValues();
        double min = minimum.value;
        double span = maximum.value - min;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i < z.size() ? colorMap.value.colorAt((z.getValueAt(i) - min) / span) : 0;
        }
        ((ValuesSeries) passData).xData.add(left);
        ((ValuesSeries) passData).yData.add(bottom);
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object value) {
        return (T) value;
    }

    @Override
    public void internalDraw(CanvasRenderer renderer, RenderContext assets, AbstractSeries passData) {
        if (width == 0 || height == 0) return;
        ICoordinateCalculator x = passData.getXValues();
        ICoordinateCalculator y = passData.getYValues();
        BitmapImage image = assets.createBitmapImage(width, height, 1);
        renderer.getPixels(image, pixels);
        renderer.drawImageRect(image, x.getCoordinate(left), y.getCoordinate(bottom), x.getCoordinate(right), y.getCoordinate(top), 1f);
        image.release();
    }
}
