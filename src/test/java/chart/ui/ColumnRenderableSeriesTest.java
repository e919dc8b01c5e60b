/*
 * Robolectric test that draws a three-column series on fixed 0..10 axes into a 600 by 400 bitmap
 * and checks pixels against the axes' own mappers. The fill colour must appear inside the columns
 * checked and not above them or in the gap between them.
 */
package chart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import app.range.DoubleRange;

import chart.NumericChart;

import com.scichart.charting.visuals.SciChartSurface;
import com.scichart.charting.visuals.axes.AutoRange;
import com.scichart.extensions.builders.RenderableSeriesBuilder;
import com.scichart.extensions.builders.SciChartBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import series.XyDataSeries;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnRenderableSeriesTest {

    /**
     * Opaque green, given as the stroke colour; the assertions expect pixels inside a column to
     * read this value.
     */
    private static final int FILL = 0xFF00FF00;

    @Test
    public void columnsStandWhereTheAxesPutThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SciChartSurface surface = new SciChartSurface(activity);
        NumericChart x = SciChartBuilder.instance.newNumericAxis().withVisibleRange(new DoubleRange(0.0, 10.0)).withAutoRange(AutoRange.Never).build();
        NumericChart y = SciChartBuilder.instance.newNumericAxis().withVisibleRange(new DoubleRange(0.0, 10.0)).withAutoRange(AutoRange.Never).build();
        surface.getXAxes().add(x);
        surface.getYAxes().add(y);
        XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        // Columns stand at x 2, 5 and 8 with heights 5, 8 and 3.
        data.appendAll(new Double[]{2.0, 5.0, 8.0}, new Double[]{5.0, 8.0, 3.0});
        RenderableSeriesBuilder.FastColumnRenderableSeriesBuilder builder = SciChartBuilder.instance.newColumnSeries().withDataSeries(data).withStroke(FILL, 1f);
        builder.withFill();
        ColumnRenderableSeries columns = builder.build();
        surface.getRenderableSeries().add(columns);
        activity.setContentView(surface, new ViewGroup.LayoutParams(600, 400));
        surface.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 600, 400);
        ShadowLooper.idleMainLooper();

        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        // Drawn after layout and idling, so the mappers used below match what was drawn.
        surface.renderSurface.draw(new Canvas(bitmap));

        int column = Math.round(x.mapper.getCoordinate(5.0));
        int top = Math.round(y.mapper.getCoordinate(8.0));
        int zero = Math.round(y.mapper.getCoordinate(0.0));
        // The point midway between the top of the 8-high column and the zero line lies inside that
        // column.
        assertEquals(FILL, bitmap.getPixel(column, (top + zero) / 2));
        // 10 px above the top of the column is background, because y pixels grow downward.
        assertNotEquals(FILL, bitmap.getPixel(column, top - 10));
        int between = Math.round(x.mapper.getCoordinate(3.5));
        // x 3.5 lies between the columns at 2 and 5, so there is no fill just above the zero line
        // there.
        assertNotEquals(FILL, bitmap.getPixel(between, zero - 5));
        int low = Math.round(x.mapper.getCoordinate(8.0));
        // The column at 8 is 3 high, so 1.5 lies inside it and 4.5 above it.
        assertEquals(FILL, bitmap.getPixel(low, Math.round(y.mapper.getCoordinate(1.5))));
        assertNotEquals(FILL, bitmap.getPixel(low, Math.round(y.mapper.getCoordinate(4.5))));
    }
}
