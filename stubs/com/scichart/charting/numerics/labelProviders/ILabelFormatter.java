// Stand-in for the chart library's com.scichart.charting.numerics.labelProviders.ILabelFormatter
// (commercial AAR): the text of one tick value for a given axis.
package com.scichart.charting.numerics.labelProviders;

import chart.ChartModel;

public interface ILabelFormatter {
    CharSequence formatLabel(ChartModel axis, double dataValue);
}
