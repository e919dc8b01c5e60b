package chart.series;

import app.concurrent.ResourceLock;
import app.graphics.GlTexture;
import app.graphics.GraphicsResource;
import app.model.PaletteProvider;
import app.range.Validatable2;
import app.series.DataSeries;
import chart.coordinates.CoordinateCalculator;

public interface RenderableSeries extends GlTexture, Validatable2, GraphicsResource {

	int getCount();

	CoordinateCalculator getXValues();

	boolean isValid2();

	/**
	 * AbstractSeries stores the found x index range on the series itself.
	 */
	boolean hasVisiblePoints(DataSeries<?, ?> source, CoordinateCalculator xRange, CoordinateCalculator yRange);

	boolean hasData();

	ResourceLock getLock();

	void setValues(CoordinateCalculator xValues, CoordinateCalculator yValues, PaletteProvider palette);

	PaletteProvider getPalette();

	/**
	 * AbstractSeries reads both calculators here, so setValues must be called first.
	 */
	void updateState(boolean valid, boolean animated);

	CoordinateCalculator getYValues();
}
