/*
 * Contract for a chart series holding X and Y coordinate calculators and a palette, with point
 * count, visibility tests against source ranges, a SeriesLock and updateState; AbstractSeries
 * implements every method declared here except getCount.
 */
package chart.series;

import concurrency.SeriesLock;
import app.resources.Clearable;
import resources.Releasable;
import app.model.PaletteProvider;
import app.range.Validatable2;
import series.Series;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;

public interface RenderableSeries extends Clearable, Validatable2, Releasable {

	int getCount();

	ICoordinateCalculator getXValues();

	boolean isValid2();

	boolean hasVisiblePoints(Series<?, ?> source, ICoordinateCalculator xRange, ICoordinateCalculator yRange);

	boolean hasData();

	SeriesLock getLock();

	void setValues(ICoordinateCalculator xValues, ICoordinateCalculator yValues, PaletteProvider palette);

	PaletteProvider getPalette();

	void updateState(boolean valid, boolean animated);

	ICoordinateCalculator getYValues();
}
