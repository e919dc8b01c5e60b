/*
 * Column series built in four steps. fillRenderPassData copies the visible index range of an XY
 * data series into render data, and ColumnSeriesData.resample turns those values into screen
 * coordinates. prepareRenderPassData derives one column width from the smallest gap between
 * neighbouring x coordinates and stores it in xValue, with the zero line's screen coordinate in
 * yValue. internalDraw reads both values and draws each point as a filled rectangle and an
 * outlined oval spanning from the point's y coordinate to that zero line.
 */
package chart.ui;

import app.drawing.AlphaColorSource;
import app.drawing.CanvasRenderer;
import app.drawing.ColorSourceHandle;
import app.drawing.PaintDecorator;
import app.drawing.RenderContext;
import app.drawing.StrokeStyle;
import app.range.DoubleRangeList;
import chart.series.AbstractSeries;
import chart.series.FloatSeries;
import chart.series.ValuesSeries;
import com.scichart.charting.visuals.renderableSeries.BaseColumnRenderableSeries;
import com.scichart.charting.visuals.renderableSeries.HitProvider;
import com.scichart.charting.visuals.renderableSeries.ResamplingArgs;
import com.scichart.charting.visuals.renderableSeries.SeriesInfoProvider;
import com.scichart.drawing.common.TextureMappingMode;
import series.Series;
import series.XYSeries;

import com.scichart.core.model.FloatValues;
import com.scichart.data.numerics.pointresamplers.NativePointResamplerFactory;

public final class ColumnRenderableSeries extends BaseColumnRenderableSeries {
	@Override
	public final void fillRenderPassData(AbstractSeries renderPassData, Series dataSeries, ResamplingArgs args, NativePointResamplerFactory factory) {
		ValuesSeries pointData = (ValuesSeries)renderPassData;
		XYSeries series = (XYSeries)dataSeries;
		double[] xValues = ((DoubleRangeList)series.getXValues()).toDoubleArray();
		double[] yValues = ((DoubleRangeList)series.getYValues()).toDoubleArray();
		// The index range is inclusive at both ends and is empty when min exceeds max. Both ends
		// must lie inside the x and y arrays.
		int index = pointData.indexRange.min.intValue();
		int lastIndex = pointData.indexRange.max.intValue();
		if(index <= lastIndex) {
			while(true) {
				pointData.xData.add(xValues[index]);
				pointData.yData.add(yValues[index]);
				pointData.indexes.add(index);
				// The loop stops at lastIndex before incrementing, so the index is never advanced
				// past the end of the range.
				if(index == lastIndex) {
					break;
				}

				++index;
			}
		}

	}

	@Override
	public final void internalDraw(CanvasRenderer renderer, RenderContext assets, AbstractSeries renderPassData) {
		StrokeStyle strokeStyle = (StrokeStyle)this.strokeStyle.value;
		PaintDecorator fillStyle = (PaintDecorator)fillBrushStyle.value;
		FloatSeries columnData = (FloatSeries)renderPassData;
		AlphaColorSource pen = assets.getStroke(strokeStyle);
		ColorSourceHandle brush = assets.getFillWithMode(fillStyle, (TextureMappingMode)fillBrushMappingMode.value);
		int count = columnData.xBuffer.size();

		for(int index = 0; index < count; ++index) {
			float top = columnData.yBuffer.get(index);
			// Every column uses the same width. For example, a width of 10 centred at 50 spans
			// from 45 to 55.
			float halfWidth = columnData.xValue / 2.0F;
			float center = columnData.xBuffer.get(index);
			float left = center - halfWidth;
			float right = center + halfWidth;
			// The rectangle runs from the point's y coordinate down or up to the zero line
			// coordinate, so values below the zero line draw downward from it.
			renderer.drawRect(left, top, right, columnData.yValue, brush);
			renderer.drawOval(left, top, right, columnData.yValue, pen);
		}

	}

	@Override
	public final void prepareRenderPassData() {
		FloatSeries columnData = (FloatSeries)super.renderPassData;
		// Spacing starts at the length of xValues. With zero or one point nothing overrides it,
		// and the width becomes that length times dataPointWidth.
		float spacing = columnData.xValues.getLength();
		FloatValues xCoordinates = columnData.xBuffer;
		int count = xCoordinates.size();
		if(count > 1) {
			float[] items = xCoordinates.getItemsArray();
			float previous;
			boolean spansViewport;
			// With two or three points, where the first is left of 0 and the last lies beyond the
			// starting spacing, the gap itself is used even when it is larger than that spacing.
			// For example, with points at -20 and 130 and a length of 100, the spacing becomes
			// 150.
			if(count <= 3) {
				previous = items[0];
				float last = items[count - 1];
				spansViewport = false;
				if(previous < 0.0F) {
					spansViewport = false;
					if(last > spacing) {
						spansViewport = true;
					}
				}

				if(spansViewport) {
					if(count == 2) {
						spacing = Math.abs(last - previous);
					} else {
						float middle = items[1];
						// With three points, the smaller of the two neighbouring gaps is used.
						spacing = Math.min(Math.abs(middle - previous), Math.abs(last - middle));
					}

					columnData.xValue = (float)((double)spacing * dataPointWidth.value);
					columnData.yValue = columnData.yValues.getCoordinate(zeroLineY.value);
					return;
				}
			}

			previous = items[0];
			int next = 1;

			// In the general case, the spacing is the smallest absolute gap between neighbours,
			// capped by its starting value. For points at 10, 30 and 35 with a length of 100, the
			// gaps are 20 and 5, so the spacing is 5; with a dataPointWidth of 0.8, the width is
			// 4.
			for(int current = next; current < count; current = next) {
				next = current + 1;
				float value = items[current];
				float distance = Math.abs(value - previous);
				if(distance < spacing) {
					spacing = distance;
				}

				previous = value;
			}
		}

		columnData.xValue = (float)((double)spacing * dataPointWidth.value);
		columnData.yValue = columnData.yValues.getCoordinate(zeroLineY.value);
	}

	public ColumnRenderableSeries(FloatSeries columnData, HitProvider dataProvider, SeriesInfoProvider infoProvider) {
		super(columnData, dataProvider, infoProvider);
	}

	public static final class ColumnSeriesData extends FloatSeries {
		@Override
		public final void resample(int size) {
			// Both buffers are resized to size, and the first size entries of xData and yData are
			// mapped to coordinates, so each data list must hold at least that many entries.
			FloatValues xCoordinates = xBuffer;
			xCoordinates.setSize(size);
			FloatValues yCoordinates = yBuffer;
			yCoordinates.setSize(size);

			for(int index = 0; index < size; ++index) {
				xCoordinates.set(index, xValues.getCoordinate(xData.get(index)));
				yCoordinates.set(index, yValues.getCoordinate(yData.get(index)));
			}

		}
	}
}
