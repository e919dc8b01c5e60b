// Stand-in for the chart library's com.scichart.extensions.builders.SciChartBuilder (commercial
// AAR): makes the project's axes and series with the app's settings. Nothing in the app calls an
// init, so the shared instance takes the application context itself.
package com.scichart.extensions.builders;

import android.app.ActivityThread;
import android.content.Context;

public final class SciChartBuilder {

    public static final SciChartBuilder instance = new SciChartBuilder(ActivityThread.currentApplication());

    public final Context context;

    public SciChartBuilder(Context context) {
        this.context = context;
    }

    public AxisBuilder.NumericAxisBuilder newNumericAxis() {
        return new AxisBuilder.NumericAxisBuilder(context);
    }

    public AxisBuilder.LogarithmicNumericAxisBuilder newLogAxis() {
        return new AxisBuilder.LogarithmicNumericAxisBuilder(context);
    }

    public RenderableSeriesBuilder.FastLineRenderableSeriesBuilder newLineSeries() {
        return new RenderableSeriesBuilder.FastLineRenderableSeriesBuilder();
    }

    public AnnotationBuilder.TextAnnotationBuilder newTextAnnotation() {
        return new AnnotationBuilder.TextAnnotationBuilder(context);
    }

    public RenderableSeriesBuilder.FastColumnRenderableSeriesBuilder newColumnSeries() {
        return new RenderableSeriesBuilder.FastColumnRenderableSeriesBuilder();
    }
}
