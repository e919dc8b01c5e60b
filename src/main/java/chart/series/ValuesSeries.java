/*
 * Series keeping raw X and Y doubles with float buffers for their transformed values, plus an
 * index store; point count comes from the X data.
 */
package chart.series;

import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.FloatValues;
import com.scichart.core.model.IntegerValues;

public class ValuesSeries extends AbstractSeries {
	public final DoubleValues xData = new DoubleValues();
	public final FloatValues xBuffer = new FloatValues();

	public final IntegerValues indexes = new IntegerValues();

	public final DoubleValues yData = new DoubleValues();
	public final FloatValues yBuffer = new FloatValues();

	@Override
	public final int getCount() {
		return xData.size();
	}

	/**
	 * Sizes each float buffer to count and transforms the raw data through its calculator; count
	 * comes from xData, so yData is expected to hold at least as many values.
	 */
	@Override
	public void resample(int count) {
		final FloatValues xBuffer = this.xBuffer;
		xBuffer.setSize(count);
		xValues.transform(xData.getItemsArray(), xBuffer.getItemsArray(), count);
		final FloatValues yBuffer = this.yBuffer;
		yBuffer.setSize(count);
		yValues.transform(yData.getItemsArray(), yBuffer.getItemsArray(), count);
	}

	@Override
	public final void dispose() {
		this.resetValues();

		xData.disposeItems();

		xBuffer.disposeItems();

		indexes.disposeItems();

		yData.disposeItems();

		yBuffer.disposeItems();
	}

	@Override
	public void clear() {
		this.resetValues();

		xData.clear();

		xBuffer.clear();

		indexes.clear();

		yData.clear();

		yBuffer.clear();
	}
}
