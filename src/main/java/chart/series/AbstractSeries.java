/*
 * Shared base for renderable chart series: it holds the X and Y coordinate calculators and palette
 * set through setValues, a SeriesLock, and a reusable index range. updateState records the two
 * flags, refreshes the X calculator when dirty, decides validity from the point count and
 * calculator lengths, and only then asks the subclass to resample. Subclasses supply getCount and
 * resample. setValues must run before updateState or hasData, since both read the calculators
 * without null checks.
 */
package chart.series;

import concurrency.SeriesLock;
import resources.ReleasableResource;
import app.model.PaletteProvider;
import app.range.IntegerRange;
import series.Series;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;

public abstract class AbstractSeries extends ReleasableResource implements RenderableSeries {
	public final SeriesLock lock = new SeriesLock();
	public final IntegerRange indexRange = new IntegerRange();

	public ICoordinateCalculator xValues;
	public ICoordinateCalculator yValues;

	public PaletteProvider palette;

	public boolean valid;
	public boolean dirty;
	public boolean animated;

	/**
	 * Drops the calculators and marks the index range undefined with -1, -1; the palette and the
	 * dirty and animated flags keep their values.
	 */
	public final void resetValues() {
		xValues = null;
		yValues = null;

		indexRange.setRange(-1, -1);

		valid = false;
	}

	public abstract void resample(int count);

	@Override
	public final boolean isValid() {
		return dirty;
	}

	@Override
	public final ICoordinateCalculator getXValues() {
		return xValues;
	}

	@Override
	public final boolean isValid2() {
		return valid;
	}

	@Override
	public boolean hasVisiblePoints(Series<?, ?> source, ICoordinateCalculator xRange, ICoordinateCalculator yRange) {
		// Fills the shared indexRange field from source by X; the yRange argument is not used
		// here.
		final IntegerRange indexRange = this.indexRange;
		source.fillIndexRangeByX(indexRange, xRange);
		return indexRange.isDefined();
	}

	@Override
	public final boolean hasData() {
		return !xValues.isEmpty();
	}

	@Override
	public final SeriesLock getLock() {
		return lock;
	}

	@Override
	public final void setValues(ICoordinateCalculator xValues, ICoordinateCalculator yValues, PaletteProvider palette) {
		this.xValues = xValues;
		this.yValues = yValues;
		this.palette = palette;
	}

	@Override
	public final PaletteProvider getPalette() {
		return palette;
	}

	@Override
	public final void updateState(boolean dirty, boolean animated) {
		this.dirty = dirty;
		this.animated = animated;

		if (dirty) {
			xValues.update();
		}

		final int count = getCount();
		// A series needs at least one point and both calculators longer than 1; for example count
		// 5 with a Y calculator of length 1 is invalid and resample is skipped.
		final boolean valid = count > 0 && xValues.getLength() > 1 && yValues.getLength() > 1;

		this.valid = valid;

		if (valid) {
			resample(count);
		}
	}

	@Override
	public final boolean isEmpty() {
		return animated;
	}

	@Override
	public final ICoordinateCalculator getYValues() {
		return yValues;
	}
}
