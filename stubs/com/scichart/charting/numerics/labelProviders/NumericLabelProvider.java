// Stand-in for the chart library's com.scichart.charting.numerics.labelProviders.NumericLabelProvider
// (commercial AAR).
package com.scichart.charting.numerics.labelProviders;

import chart.ChartModel;

public class NumericLabelProvider extends LabelProviderBase {
    public NumericLabelProvider() {
        super(ChartModel.class, new NumericLabelFormatter());
    }
}
