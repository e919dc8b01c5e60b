package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * {@code PathStrokePainter} is an implementation of {@link PathRenderer}
 * that draws a path’s outline using a single, pre-configured stroke style.
 *
 * <p>
 * {@code strokePaint} is configured as follows:
 * </p>
 * <ul>
 * <li>Style = {@link Paint.Style#STROKE}</li>
 * <li>Color = {@code A2.h_2.d(-65536, 0.4f)} (red with 0.4 applied)</li>
 * <li>StrokeWidth = {@code 20} px</li>
 * </ul>
 *
 * @see PathRenderer
 */
public final class PathStrokePainter implements PathRenderer {
    /**
     * The {@link Paint} used to stroke the input {@link Path}.
     */
    public final Paint strokePaint;

    /**
     * Constructs a new {@code PathStrokePainter} with the stroke paint
     * described above.
     */
    public PathStrokePainter() {
        // A single Paint is built once and reused by every draw call.
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // A2.h_2.d adjusts the colour by 0.4 once, at construction. Every stroke then uses that
        // same colour.
        strokePaint.setColor(com.scichart.drawing.utility.ColorUtil.applyOpacity(-65536, 0.4f));
        // Android centres a stroke on the path, so this 20 px width puts 10 px on each side of the
        // outline.
        strokePaint.setStrokeWidth(20f);
    }

    /**
     * Draws the outline of {@code path} to {@code canvas} using
     * {@link #strokePaint}.
     *
     * @param canvas the {@link Canvas} on which to draw the path
     * @param path   the {@link Path} whose outline should be drawn
     */
    @Override
    public final void draw(Canvas canvas, Path path) {
        // The style is STROKE, so only the outline is drawn and the interior stays unfilled.
        canvas.drawPath(path, strokePaint);
    }
}
