/*
 * Robolectric tests of a chart surface with two fixed numeric axes and a ChartGroup that holds
 * scroll and scale gesture components. The setup lays out and draws an 800 by 600 surface. One
 * test feeds a horizontal drag as raw MotionEvents and checks that only the x axis pans while
 * keeping its span. The other looks through the view overlay's drawables for the licence watermark
 * text and mark shown when no licence key is set.
 */
package chart.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.range.DoubleRange;

import chart.NumericChart;
import chart.ui.LicenseWatermark;

import com.scichart.charting.visuals.SciChartSurface;
import com.scichart.core.licensing.WatermarkDrawable;

import lists.RenderableList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartGestureTest {

    private SciChartSurface surface;
    private NumericChart xAxis;
    private NumericChart yAxis;

    @Before
    public void showSurface() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        surface = new SciChartSurface(activity);
        xAxis = new NumericChart(activity);
        xAxis.setVisibleRange(new DoubleRange(0.0, 100.0));
        // AutoRange.Never stops the axis from recomputing its range, so only the gesture moves it.
        xAxis.setAutoRange(com.scichart.charting.visuals.axes.AutoRange.Never);
        yAxis = new NumericChart(activity);
        yAxis.setVisibleRange(new DoubleRange(0.0, 10.0));
        yAxis.setAutoRange(com.scichart.charting.visuals.axes.AutoRange.Never);
        surface.getXAxes().add(xAxis);
        surface.getYAxes().add(yAxis);
        ChartGroup group = new ChartGroup();
        group.renderers = new RenderableList(List.of(new ScrollGestureComponent(), new ScaleGestureComponent()));
        surface.getChartModifiers().add(group);
        activity.setContentView(surface, new ViewGroup.LayoutParams(800, 600));
        // Plain ints are passed as measure specs; with the mode bits at zero they are UNSPECIFIED
        // specs with sizes of 800 and 600.
        surface.measure(800, 600);
        surface.layout(0, 0, 800, 600);
        ShadowLooper.idleMainLooper();
        // Draws once into an off-screen bitmap so the surface has rendered before any touch or
        // overlay check.
        surface.renderSurface.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private void touch(int action, float x, float y, long downTime) {
        // Every event shares the gesture's down time, so together they form one gesture; the meta
        // state is 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingLeftMovesTheXAxisToLaterValues() {
        long down = SystemClock.uptimeMillis();
        // A drag of 100 px to the left in two moves, finished by ACTION_UP.
        touch(MotionEvent.ACTION_DOWN, 400, 300, down);
        touch(MotionEvent.ACTION_MOVE, 350, 300, down);
        touch(MotionEvent.ACTION_MOVE, 300, 300, down);
        touch(MotionEvent.ACTION_UP, 300, 300, down);

        double min = xAxis.getXValues().getMinDouble();
        double max = xAxis.getXValues().getMaxDouble();
        // Dragging left must raise the minimum above 0 while the span stays at 100: a pan with no
        // zoom.
        assertTrue("min " + min, min > 0);
        assertEquals(100.0, max - min, 1e-6);
        // The y axis minimum stays at 0 because the drag is purely horizontal.
        assertEquals(0.0, yAxis.getXValues().getMinDouble(), 1e-6);
    }

    @Test
    public void theLicenceWatermarkShowsWithoutALicence() {
        // Reads the overlay's private fields by reflection to reach its list of drawables.
        Object overlayGroup = ReflectionHelpers.getField(surface.getOverlay(), "mOverlayViewGroup");
        List<Drawable> drawables = ReflectionHelpers.getField(overlayGroup, "mDrawables");
        boolean text = false;
        boolean mark = false;
        for (Drawable drawable : drawables) {
            if (drawable instanceof LicenseWatermark.LicenseWatermarkDrawable) {
                text = ((LicenseWatermark.LicenseWatermarkDrawable) drawable).text.contains("not set a License Key");
            }
            // Any WatermarkDrawable counts for the mark, while the text check applies only to the
            // LicenseWatermarkDrawable's message.
            mark |= drawable instanceof WatermarkDrawable;
        }
        assertTrue(text);
        assertTrue(mark);
    }
}
