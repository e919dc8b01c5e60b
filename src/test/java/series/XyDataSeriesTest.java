/*
 * Exercises the series classes through their public calls: appending points in x order while the x
 * and y ranges are tracked, trimming to a FIFO capacity, and finding the index span around a
 * visible x window. It also checks that a decreasing x is rejected, and fills and reads a uniform
 * heatmap with its ranges and row span.
 */
package series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.range.IntegerRange;
import app.range.Range;

import org.junit.Test;

public class XyDataSeriesTest {

    @Test
    public void appendKeepsOrderAndUpdatesRanges() {
        XyDataSeries<Double, Double> series = new XyDataSeries<>(Double.class, Double.class);
        series.append(0.0, 5.0);
        series.append(1.0, -2.0);
        series.appendAll(new Double[]{2.0, 3.0}, new Double[]{7.0, 1.0});

        assertEquals(4, series.getCount());
        assertEquals(Double.valueOf(2.0), series.getXValues().get(2));
        assertEquals(Double.valueOf(7.0), series.getYValues().get(2));
        Range<Double> x = series.getXRange();
        assertEquals(0.0, x.getMinDouble(), 0);
        assertEquals(3.0, x.getMaxDouble(), 0);
        Range<Double> y = series.getYRange();
        assertEquals(-2.0, y.getMinDouble(), 0);
        assertEquals(7.0, y.getMaxDouble(), 0);
        assertTrue(series.isValid());
        assertTrue(series.isEmpty()); // evenly spaced
    }

    @Test
    public void fifoSeriesKeepsTheLastValuesInOrder() {
        XyDataSeries<Double, Float> series = new XyDataSeries<>(Double.class, Float.class);
        series.setFifoCapacity(3);
        // With capacity 3, appending x = 0..4 and y = 0, 10, …, 40 keeps only the last three
        // points (x 2, 3, 4 and y 20, 30, 40), so the ranges must shrink to start at 2 and 20.
        for (int i = 0; i < 5; i++) series.append((double) i, (float) (10 * i));

        assertEquals(3, series.getCount());
        assertEquals(Double.valueOf(2.0), series.getXValues().get(0));
        assertEquals(Double.valueOf(4.0), series.getXValues().get(2));
        assertEquals(Float.valueOf(40f), series.getYValues().get(2));
        assertEquals(2.0, series.getXRange().getMinDouble(), 0);
        assertEquals(20.0, series.getYRange().getMinDouble(), 0);
    }

    @Test
    public void visibleIndexRangeTakesThePointsAroundTheView() {
        XyDataSeries<Double, Double> series = new XyDataSeries<>(Double.class, Double.class);
        for (int i = 0; i < 10; i++) series.append((double) i, (double) i);
        IntegerRange range = new IntegerRange();

        // For x = 0..9, a window of 2.5 to 6.5 is expected to widen to the neighbouring points:
        // index 2 (x 2.0) below it and index 7 (x 7.0) above it.
        series.computeIndexRange(range, 2.5, 6.5, false);
        assertEquals(Integer.valueOf(2), range.getMin());
        assertEquals(Integer.valueOf(7), range.getMax());

        // A window lying wholly past the last x of 9 must leave the range undefined.
        series.computeIndexRange(range, 20, 30, false);
        assertFalse(range.isDefined());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void appendingOutOfOrderXThrows() {
        XyDataSeries<Double, Double> series = new XyDataSeries<>(Double.class, Double.class);
        series.append(1.0, 0.0);
        series.append(0.0, 0.0);
    }

    @Test
    public void heatmapValuesGoInAndOut() {
        UniformHeatmapSeries<Long, Double, Float> heatmap = new UniformHeatmapSeries<>(3, 2, Double.class);
        heatmap.setYStep(0.5);
        Float[] z = {1f, 2f, 3f, 4f, 5f, 6f};
        heatmap.setZValues(z);

        assertEquals(6, heatmap.getZValues().size());
        assertEquals(Float.valueOf(4f), heatmap.getZValues().get(3));
        // Three columns end the x range at 3.0, and two rows of step 0.5 end the y range at 2 ×
        // 0.5 = 1.0.
        assertEquals(3.0, heatmap.getXRange().getMaxDouble(), 0);
        assertEquals(1.0, heatmap.getYRange().getMaxDouble(), 0);
        IntegerRange cells = new IntegerRange();
        // With rows starting at 0 and 0.5, y from 0.4 to 0.9 touches both rows, so the expected
        // span is 0 to 1.
        heatmap.fillIndexRangeByY(cells, new app.series.LinearSeriesInfo(0.4, 0.9, 100, false));
        assertEquals(Integer.valueOf(0), cells.getMin());
        assertEquals(Integer.valueOf(1), cells.getMax());
    }

    @Test(expected = IllegalArgumentException.class)
    public void heatmapRejectsANegativeStep() {
        new UniformHeatmapSeries<Long, Double, Float>(3, 2, Double.class).setYStep(-1.0);
    }
}
