// Stand-in for the chart library's logarithmic label formatter (commercial AAR): formats with the
// axis' scientific pattern, where "E+0" writes a sign on positive exponents too.
package com.scichart.charting.numerics.labelProviders;

import chart.ChartModel;

import com.scichart.charting.visuals.axes.AxisBase;

import java.text.DecimalFormat;

public class LogarithmicNumericLabelFormatter implements ILabelFormatter {

    @Override
    public CharSequence formatLabel(ChartModel axis, double dataValue) {
        String pattern = ((AxisBase<?>) axis).labelFormat.value;
        boolean signed = pattern.contains("E+");
        String text = new DecimalFormat(pattern.replace("E+", "E")).format(dataValue);
        return signed && !text.contains("E-") ? text.replace("E", "E+") : text;
    }
}
