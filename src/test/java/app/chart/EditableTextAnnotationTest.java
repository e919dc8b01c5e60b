/*
 * Robolectric tests that put an EditableTextAnnotation on a chart surface that has been laid out
 * and drawn. They check where the annotation lands in pixels, how a drag moves it, and that
 * setting its text also reaches its editor. Expected positions come from the same axis mappers the
 * surface uses, so no pixel value is hard-coded.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.device.ConnectivityGestureListener;
import app.range.DoubleRange;

import chart.NumericChart;

import com.scichart.charting.visuals.SciChartSurface;
import com.scichart.charting.visuals.annotations.AnnotationCoordinateMode;
import com.scichart.charting.visuals.axes.AutoRange;
import com.scichart.extensions.builders.SciChartBuilder;

import modes.Direction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditableTextAnnotationTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Adds the axes and the annotation, then measures and lays the view out at exactly 600 by 400,
     * idles the main looper to run posted work, and draws once into an off-screen bitmap. Only
     * after these steps does refresh place the annotation, so that its position is computed before
     * a test reads it.
     */
    private SciChartSurface show(EditableTextAnnotation annotation, NumericChart x, NumericChart y) {
        SciChartSurface surface = new SciChartSurface(activity);
        surface.getXAxes().add(x);
        surface.getYAxes().add(y);
        surface.getAnnotations().add(annotation);
        activity.setContentView(surface, new ViewGroup.LayoutParams(600, 400));
        surface.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 600, 400);
        ShadowLooper.idleMainLooper();
        surface.renderSurface.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888)));
        annotation.refresh();
        return surface;
    }

    /**
     * AutoRange.Never keeps the visible range at min..max, so the data-to-pixel mapping depends
     * only on the layout.
     */
    private NumericChart axis(double min, double max) {
        return SciChartBuilder.instance.newNumericAxis().withVisibleRange(new DoubleRange(min, max)).withAutoRange(AutoRange.Never).build();
    }

    @Test
    public void aTextAnnotationAtDataCoordinatesLandsOnTheirPixels() {
        NumericChart x = axis(0, 10);
        NumericChart y = axis(0, 100);
        EditableTextAnnotation annotation = SciChartBuilder.instance.newTextAnnotation().withX1(2.5).withY1(75).withText("peak").build();
        show(annotation, x, y);

        // The half-pixel tolerance allows for rounding of the annotation's position.
        assertEquals(x.mapper.getCoordinate(2.5), annotation.getX(), 0.5f);
        assertEquals(y.mapper.getCoordinate(75), annotation.getY(), 0.5f);
    }

    @Test
    public void aRelativeXIsAFractionOfTheSeriesAreaWidth() {
        NumericChart x = axis(0, 10);
        // In RelativeX mode X1 is a fraction of the width rather than a data value: 0.5 should
        // land at half the mapper's length, for example 300 px if the series area spans all 600
        // px.
        EditableTextAnnotation annotation = SciChartBuilder.instance.newTextAnnotation().withXCoordinateMode(AnnotationCoordinateMode.RelativeX).withX1(0.5).build();
        show(annotation, x, axis(0, 1));

        assertEquals(x.mapper.getLength() / 2f, annotation.getX(), 0.5f);
    }

    @Test
    public void aDragMovesASelectedAnnotationOnlyAlongItsAllowedDirection() {
        NumericChart x = axis(0, 10);
        NumericChart y = axis(0, 100);
        EditableTextAnnotation annotation = SciChartBuilder.instance.newTextAnnotation().withX1(2.5).withY1(75).build();
        show(annotation, x, y);
        // Only XDirection is allowed, so the move of 30 px right and 40 px down should shift X by
        // 30 and leave both the Y data value 75 and its pixel unchanged.
        annotation.dragDirections = Direction.XDirection;
        annotation.setSelected(true);

        new ConnectivityGestureListener(annotation).onMove(30, 40);

        assertEquals(x.mapper.getCoordinate(2.5) + 30, annotation.getX(), 0.5f);
        assertEquals(75.0, annotation.y1.value);
        assertEquals(y.mapper.getCoordinate(75), annotation.getY(), 0.5f);
    }

    @Test
    public void anEditableTextAnnotationTakesText() {
        EditableTextAnnotation annotation = SciChartBuilder.instance.newTextAnnotation().withText("X").build();
        show(annotation, axis(0, 1), axis(0, 1));
        annotation.setText("Y");
        assertEquals("Y", annotation.getText().toString());
        // The editor's EditText must follow setText too, not only the annotation's own text.
        assertEquals("Y", annotation.editor.editText.getText().toString());
    }
}
