/*
 * Works out a double range for one axis from the visible, valid renderable series bound to it,
 * falling back to the axis's own values when no series gives a defined range. attachTo pulls the
 * axis and the series provider from a service container and marks the calculator active and due
 * for recalculation, and detach clears them, so attachTo must come before any range call.
 * updateRange picks the path: X axes rebuild a cached seriesRange only when needsRecalc or
 * ignoreCache is set, while other axes go through calculateRange, which measures each series
 * against the coordinate calculator of its X axis. Both paths write into reused fields rather than
 * new objects.
 */
package app.chart2;

import java.util.Map;
import java.util.Objects;

import app.range.DoubleRange;
import app.range.Range;
import app.util.AppUtils;
import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;
import com.scichart.core.IServiceContainer;
import calculator.RangeCalculator;
import chart.ChartModel;
import chart.ChartSurface;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;

public class AutoRangeCalculator implements RangeCalculator
{
	/**
	 * Reused result of calculateRange; the returned Range is this same object, so its contents
	 * change on the next call.
	 */
	public final Range<Double> defaultRange;
	/**
	 * Cached X-axis range that updateRange reuses until needsRecalc or ignoreCache forces a
	 * rebuild.
	 */
	public final Range<Double> seriesRange;
	public final ArithmeticType<Double> valueConverter;
	public final Class<ChartSurface> axisClass;
	public ChartModel axis;
	public chart.ui.ChartSurface seriesProvider;
	public boolean active;
	/**
	 * Volatile so that flag changes made on one thread are seen by updateRange on another.
	 */
	public volatile boolean ready;
	public volatile boolean needsRecalc;

	public AutoRangeCalculator()
	{
		defaultRange = new DoubleRange();
		seriesRange = new DoubleRange();
		valueConverter = TypeRegistry.DOUBLE_TYPE;
		axisClass = ChartSurface.class;
	}

	@Override
	public final boolean isAttached()
	{
		return active;
	}

	@Override
	public void attachTo(IServiceContainer context)
	{
		axis = context.getService(axisClass);
		active = true;
		// Setting needsRecalc makes the first updateRange on an X axis build seriesRange instead
		// of copying the still-empty cache.
		needsRecalc = true;
		ready = true;
		axis = context.getService(ChartSurface.class);
		seriesProvider = context.getService(chart.ui.ChartSurface.class);
	}

	/**
	 * Fallback source: the axis's X values if present and defined, otherwise its high values,
	 * copied into rangeDest as doubles.
	 */
	public final void applyAxisRange(Range<Double> rangeDest)
	{
		final var range = axis.getXValues();
		final var finalRange = range == null || !range.isDefined() ? axis.getHighValues() : range;
		rangeDest.setDoubleRange(finalRange.getMinDouble(), finalRange.getMaxDouble());
	}

	/**
	 * Passes the given range's min and max to zoom on rangeDest; LogarithmicRangeCalculator
	 * overrides this to apply them in log space.
	 */
	public void copyRange(Range<Double> rangeDest, Range<Double> range)
	{
		rangeDest.zoom(range.getMin(), range.getMax());
	}

	@SuppressWarnings("unchecked")
	public final void calculateSeriesRange(Range<Double> rangeDest)
	{
		// updateRange passes seriesRange here, the same object the loop accumulates into, so this
		// NaN reset also clears the accumulator; if no series qualifies the range stays undefined.
		rangeDest.setDoubleRange(Double.NaN, Double.NaN);

		// @formatter:off
		if (seriesProvider == null
			|| AppUtils.isNullOrEmpty(seriesProvider.getRenderableSeries()))
			return;
		// @formatter:on

		var seriesList = seriesProvider.getRenderableSeries();
		// X axes collect X ranges of series bound by X axis id; otherwise Y ranges by Y axis id.
		var xAxis = ((ChartSurface) axis).isXAxis();
		var range = seriesRange;
		var seriesRangeUpdater = valueConverter;

		// A series counts only if its axis id equals this axis's name through Objects.equals, so a
		// null id matches only a null name, and it is visible and valid.
		if (xAxis)
		{
			var targetAxisId = ((ChartSurface) axis).getName();
			for (int i = 0, seriesListSize = seriesList.size(); i < seriesListSize; i++)
			{
				var series = seriesList.get(i);

				// @formatter:off
				if ((Objects.equals(series.getXAxisId(), targetAxisId))
					&& series.isVisible() && series.isValid())
				// @formatter:on
				{
					var newRange = series.getXRange();
					if (newRange == null || !newRange.isDefined()) continue;
					var min = seriesRangeUpdater.fromDouble(newRange.getMinDouble());
					var max = seriesRangeUpdater.fromDouble(newRange.getMaxDouble());
					// The first qualifying series seeds the range through setRange; each later one
					// is folded in through clampTo.
					if (range.isDefined())
					{
						range.clampTo(min, max);
					}
					else
					{
						range.setRange(min, max);
					}
				}
			}
		}
		else
		{
			var targetAxisId = ((ChartSurface) axis).getName();
			for (int i = 0, seriesListSize = seriesList.size(); i < seriesListSize; i++)
			{
				var series = seriesList.get(i);

				// @formatter:off
				if ((Objects.equals(series.getYAxisId(), targetAxisId))
					&& series.isVisible() && series.isValid())
				// @formatter:on
				{
					var newRange = series.getYRange();
					if (newRange == null || !newRange.isDefined()) continue;
					var min = seriesRangeUpdater.fromDouble(newRange.getMinDouble());
					var max = seriesRangeUpdater.fromDouble(newRange.getMaxDouble());
					if (range.isDefined())
					{
						range.clampTo(min, max);
					}
					else
					{
						range.setRange(min, max);
					}
				}
			}
		}
	}

	public final void updateRange(DoubleRange rangeDest, boolean ignoreCache)
	{
		// Only X axes use the cached series range; others compute into defaultRange through
		// calculateRange.
		if (((ChartSurface) axis).isXAxis())
		{
			// Starts undefined so an inactive calculator falls through to applyAxisRange below.
			rangeDest.setDoubleRange(Double.NaN, Double.NaN);

			// @formatter:off
			if (active)
			// @formatter:on
			{
				if (needsRecalc || ignoreCache)
				{
					try
					{
						calculateSeriesRange(seriesRange);
					}
					finally
					{
						// Cleared in finally, so a calculation that throws still leaves the cache
						// marked fresh and the next call copies whatever seriesRange holds unless
						// ignoreCache is set.
						needsRecalc = false;
					}
				}

				rangeDest.setRange(seriesRange);

				// A range reporting isAtZero gets zoom(0.01, 0.01) before the axis values are
				// applied.
				if (rangeDest.isAtZero())
				{
					rangeDest.zoom(0.01, 0.01);
				}

				{
					// When the axis supplies a double range, its min and max are applied to the
					// result through copyRange.
					final var range = axis.getDoubleValues();
					if (range != null)
					{
						copyRange(rangeDest, range);
					}
				}
			}

			// @formatter:off
			if (!rangeDest.isDefined())
			// @formatter:on
			{
				// Undefined after the series pass, so the axis's own values are used instead.
				applyAxisRange(rangeDest);
			}
		}
		else
		{
			// Non-X axes ignore the cache and ignoreCache, recomputing every call without a
			// precomputed calculator map.
			rangeDest.setRange(calculateRange(null));
		}
	}

	/**
	 * data maps X axis ids to coordinate calculators; a series whose X axis id is missing from it,
	 * or any series when data is null, gets its calculator from its X axis, found directly or by
	 * id in the provider's axis collection.
	 */
	@SuppressWarnings("unchecked")
	public final Range<Double> calculateRange(Map<String, ICoordinateCalculator> data)
	{
		final var range = defaultRange;
		range.setDoubleRange(Double.NaN, Double.NaN);

		// @formatter:off
		if (seriesProvider != null
			&& !AppUtils.isNullOrEmpty(seriesProvider.getRenderableSeries()))
		// @formatter:on
		{
			var seriesList = seriesProvider.getRenderableSeries();
			var targetAxisId = ((ChartSurface) axis).getName();
			for (int i = 0, seriesListSize = seriesList.size(); i < seriesListSize; i++)
			{
				var series = seriesList.get(i);

				// @formatter:off
				if ((Objects.equals(series.getYAxisId(), targetAxisId))
					&& series.isVisible() && series.isValid())
				// @formatter:on
				{
					var axisId = series.getXAxisId();
					ICoordinateCalculator seriesInfo;
					if (data != null && data.containsKey(axisId))
					{
						seriesInfo = data.get(axisId);
					}
					else
					{
						ChartModel xValues = series.getXAxis();
						if (xValues == null)
						{
							final var lookupId = series.getXAxisId();
							xValues = seriesProvider.getXAxes().getAxisById(lookupId);
							if (xValues == null)
							{
								final var idText = Objects.toString(lookupId);
								// A series bound to an X axis id that the collection cannot
								// resolve stops the whole calculation with this exception.
								throw new UnsupportedOperationException(String.format(
									"AxisCollection.getAxisById('%s') returned no axis with ID=%s. " +
										"Please check you have added an axis with this Id to the AxisCollection",
									idText, idText));
							}
						}
						seriesInfo = xValues.getSeriesInfo();
					}
					// Series whose X axis has no calculator are skipped rather than treated as an
					// error.
					if (seriesInfo != null)
					{
						var newRange = series.getRangeFor(seriesInfo);
						if (newRange == null || !newRange.isDefined()) continue;
						var min = valueConverter.fromDouble(newRange.getMinDouble());
						var max = valueConverter.fromDouble(newRange.getMaxDouble());
						if (range.isDefined())
						{
							range.clampTo(min, max);
						}
						else
						{
							range.setRange(min, max);
						}
					}
				}
			}

			if (range.isAtZero())
			{
				range.zoom(0.01, 0.01);
			}

			{
				final var axisRange = axis.getDoubleValues();
				if (axisRange != null)
				{
					copyRange(range, axisRange);
				}
			}
		}

		// @formatter:off
		if (!range.isDefined())
		// @formatter:on
		{
			applyAxisRange(range);
		}

		return range;
	}

	@Override
	public void detach()
	{
		// After this, isAttached reports false and range calls need a new attachTo, since axis is
		// null.
		seriesProvider = null;
		active = false;
		axis = null;
	}
}
