/*
 * Series backed by a DoubleValues X store and an IntegerValues index store, counting points by the
 * X store; its resample does nothing. dispose and clear both reset the inherited calculators and
 * then this class's extremes, bounds, indices and selection, but dispose calls disposeItems on the
 * stores while clear only empties them.
 */
package chart.series;

import app.range.IntegerRange;
import series.Series;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

public final class DoubleSeries extends AbstractSeries {
	public final DoubleValues xData = new DoubleValues();

	public final IntegerValues indexes = new IntegerValues();
	public final IntegerRange selection = new IntegerRange();

	public int pointCount;

	public double minX;
	public double minY;
	public double minZ;
	public double maxX;
	public double maxY;
	public double maxZ;

	public double lowBound;
	public double highBound;
	public double lowTrend;
	public double highTrend;

	public int[] indices;

	@Override
	public final int getCount() {
		return xData.size();
	}

	@Override
	public final void resample(int count) {
	}

	public final void resetFields() {

		minX = minY = minZ = maxX = maxY = maxZ = lowBound = highBound = lowTrend = highTrend = Double.NaN;

		indices = null;

		selection.setDoubleRange(0.0, 0.0);
	}

	@Override
	public final void dispose() {
		this.resetValues();

		xData.disposeItems();

		indexes.disposeItems();

		resetFields();
	}

	@Override
	public final void clear() {
		this.resetValues();

		xData.clear();

		indexes.clear();

		resetFields();
	}

	/**
	 * Requires visibility on both axes: the base class finds the X index range first, and only
	 * when that is defined is the Y index range written into selection and checked.
	 */
	@Override
	public final boolean hasVisiblePoints(Series<?, ?> source, ICoordinateCalculator xRange, ICoordinateCalculator yRange) {
		boolean result = super.hasVisiblePoints(source, xRange, yRange);
		if (result) {
			final IntegerRange range = selection;
			source.fillIndexRangeByY(range, yRange);
			result = range.isDefined();
		}
		return result;
	}
}
