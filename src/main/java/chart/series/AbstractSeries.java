package chart.series;

import app.concurrent.ResourceLock;
import app.graphics.ReleasableResource;
import app.model.PaletteProvider;
import app.range.IntegerRange;
import app.series.DataSeries;
import chart.coordinates.CoordinateCalculator;

public abstract class AbstractSeries extends ReleasableResource implements RenderableSeries {
	public final ResourceLock lock = new ResourceLock();
	public final IntegerRange indexRange = new IntegerRange();

	public CoordinateCalculator xValues;
	public CoordinateCalculator yValues;

	public PaletteProvider palette;

	public boolean valid;
	public boolean dirty;
	public boolean animated;

	/**
	 * Leaves xValues null, so hasData and updateState need setValues before use.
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
	public final CoordinateCalculator getXValues() {
		return xValues;
	}

	@Override
	public final boolean isValid2() {
		return valid;
	}

	@Override
	public boolean hasVisiblePoints(DataSeries<?, ?> source, CoordinateCalculator xRange, CoordinateCalculator yRange) {
		final IntegerRange indexRange = this.indexRange;
		// Overwrites the shared indexRange field on every call.
		source.findXIndexRange(indexRange, xRange);
		return indexRange.isDefined();
	}

	@Override
	public final boolean hasData() {
		// Throws NullPointerException while xValues is null.
		return !xValues.isEmpty();
	}

	@Override
	public final ResourceLock getLock() {
		return lock;
	}

	@Override
	public final void setValues(CoordinateCalculator xValues, CoordinateCalculator yValues, PaletteProvider palette) {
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

		// update runs only when dirty, and before the lengths below are read.
		if (dirty) {
			xValues.update();
		}

		final int count = getCount();
		// Valid needs at least one point and more than one entry per calculator; resample runs
		// only then.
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
	public final CoordinateCalculator getYValues() {
		return yValues;
	}
}
