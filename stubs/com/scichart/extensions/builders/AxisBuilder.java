// Stand-in for the chart library's com.scichart.extensions.builders.AxisBuilder (commercial AAR):
// sets up one of the project's axes.
package com.scichart.extensions.builders;

import android.content.Context;

import app.axis.ticks.TransformTickProvider;
import app.drawing.TextStyle;
import app.range.DoubleRange;
import app.range.Range;

import chart.LogarithmicChart;
import chart.NumericChart;

import com.scichart.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;
import com.scichart.charting.numerics.labelProviders.ILabelProvider;
import com.scichart.charting.visuals.axes.AutoRange;
import com.scichart.charting.visuals.axes.AxisAlignment;

public abstract class AxisBuilder<TAxis extends NumericChart, TBuilder extends AxisBuilder<TAxis, TBuilder>> {

    public final TAxis target;

    protected AxisBuilder(TAxis target) {
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    private TBuilder self() {
        return (TBuilder) this;
    }

    public TBuilder withVisibleRange(Range range) {
        // the axis shares the range: charts given the same range scroll and zoom together
        target.setVisibleRange(range);
        return self();
    }

    public TBuilder withVisibleRangeLimit(Range range) {
        target.setVisibleRangeLimit(range);
        return self();
    }

    public TBuilder withAutoRange(AutoRange autoRange) {
        target.setAutoRange(autoRange);
        return self();
    }

    public TBuilder withLabelFormatter(ILabelProvider labelProvider) {
        target.setTickStyle(labelProvider);
        return self();
    }

    public TBuilder withTickLabelStyle(TextStyle style) {
        target.tickLabelStyle = style;
        return self();
    }

    /** Puts the axis on the other side: a Y axis on the left, an X axis at the top. */
    public TBuilder withAlternateAlignment() {
        target.axisAlignment = AxisAlignment.Left;
        return self();
    }

    public TAxis build() {
        return target;
    }

    public static final class NumericAxisBuilder extends AxisBuilder<NumericChart, NumericAxisBuilder> {
        public NumericAxisBuilder(Context context) {
            super(new NumericChart(context));
        }
    }

    public static final class LogarithmicNumericAxisBuilder extends AxisBuilder<LogarithmicChart, LogarithmicNumericAxisBuilder> {
        public LogarithmicNumericAxisBuilder(Context context) {
            super(new LogarithmicChart(context));
        }

        /** Ticks at whole decades. */
        public LogarithmicNumericAxisBuilder withLogTicks() {
            target.setStyleProvider(new TransformTickProvider(new LogarithmicDeltaCalculator()));
            return this;
        }
    }
}
