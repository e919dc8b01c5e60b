// Stand-in for the chart library's numeric label formatter (commercial AAR): formats with the
// axis' text format pattern.
package com.scichart.charting.numerics.labelProviders;

import chart.ChartModel;

import com.scichart.charting.visuals.axes.AxisBase;

import java.text.DecimalFormat;

public class NumericLabelFormatter implements ILabelFormatter {

    @Override
    public CharSequence formatLabel(ChartModel axis, double dataValue) {
        return new DecimalFormat(((AxisBase<?>) axis).labelFormat.value).format(dataValue);
    }
}
