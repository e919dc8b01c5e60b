// Stand-in for the chart library's X/Y renderable series base (commercial AAR): copies the visible
// X and Y values of an XyDataSeries into the render pass data.
package com.scichart.charting.visuals.renderableSeries;

import app.range.RangeList;

import chart.series.AbstractSeries;
import chart.series.ValuesSeries;

import com.scichart.data.numerics.pointresamplers.NativePointResamplerFactory;

import series.Series;
import series.XYSeries;

public abstract class XyRenderableSeriesBase extends BaseRenderableSeries {

    protected XyRenderableSeriesBase(ValuesSeries renderPassData) {
        super(renderPassData);
    }

    @Override
    public void fillRenderPassData(AbstractSeries passData, Series dataSeries, ResamplingArgs args, NativePointResamplerFactory factory) {
        ValuesSeries points = (ValuesSeries) passData;
        RangeList<?> xValues = ((XYSeries<?, ?>) dataSeries).getXValues();
        RangeList<?> yValues = ((XYSeries<?, ?>) dataSeries).getYValues();
        for (int i = points.indexRange.getMin(); i <= points.indexRange.getMax(); i++) {
            points.xData.add(xValues.getValueAt(i));
            points.yData.add(yValues.getValueAt(i));
            points.indexes.add(i);
        }
    }
}
