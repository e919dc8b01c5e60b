/*
 * Numeric chart preset in its constructor with a new numeric label provider, hidden visibility,
 * Always auto-ranging and the given visible range.
 */
package chart.ui;

import android.content.Context;

import chart.NumericChart;
import app.range.Range;
import app.watermark.Attachments;
import com.scichart.charting.numerics.labelProviders.ILabelProvider;
import com.scichart.charting.numerics.labelProviders.NumericLabelProvider;
import com.scichart.charting.visuals.axes.AutoRange;

public final class DefaultChartSurface extends NumericChart {
	public DefaultChartSurface(Context context, Range xAxisRange) {
		super(context);
		ILabelProvider modifier = tickStyle;
		NumericLabelProvider newModifier = new NumericLabelProvider();

		// The provider was just created, so it never equals the current one. The old provider is
		// therefore always unbound, the new one bound, and the chart invalidated.
		if(modifier != newModifier) {
			ILabelProvider gestureHandler = tickStyle;
			Attachments.unbind(this, gestureHandler);
			tickStyle = newModifier;
			Attachments.bind(this, newModifier);
			invalidate(true);
		}

		setVisibility(8);
		setAutoRange(AutoRange.Always);
		// Ranges are compared by reference, so passing the instance already in use skips the
		// invalidation.
		if(visibleRange != xAxisRange) {
			visibleRange = xAxisRange;
			invalidate(true);
		}

	}
}
