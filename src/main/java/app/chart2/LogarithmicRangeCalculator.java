/*
 * Variant of AutoRangeCalculator for log-scaled axes: after the base attach finds the axis, it
 * looks up the axis's ScaledSurface through Lookup.findOrThrow and overrides copyRange to apply
 * the extra range in log space. detach also drops that lookup.
 */
package app.chart2;

import app.range.Range;
import app.watermark.LogScale;
import com.scichart.core.IServiceContainer;
import chart.ScaledSurface;
import lookup.Lookup;

public final class LogarithmicRangeCalculator extends AutoRangeCalculator
{
	public ScaledSurface logScale;

	@Override
	public final void attachTo(IServiceContainer context)
	{
		super.attachTo(context);
		logScale = (ScaledSurface) Lookup.findOrThrow(ScaledSurface.class, axis);
	}

	@Override
	public final void copyRange(Range<Double> rangeDest, Range<Double> range)
	{
		// Extends each end by a fraction of the log-space width; with scaleFactor 10 and toLog
		// values 1 and 3, rangeLog is 2, so 0.1 on each side gives 10^0.8 and 10^3.2.
		final var scaleFactor = logScale.getScaleFactor();
		final var minLog = LogScale.toLog(rangeDest.getMin(), scaleFactor);
		final var maxLog = LogScale.toLog(rangeDest.getMax(), scaleFactor);
		final var rangeLog = maxLog - minLog;
		var newMin = Math.pow(scaleFactor, minLog - range.getMin() * rangeLog);
		var newMax = Math.pow(scaleFactor, maxLog + range.getMax() * rangeLog);
		rangeDest.setDoubleRange(newMin, newMax);
	}

	@Override
	public final void detach()
	{
		super.detach();
		logScale = null;
	}
}
