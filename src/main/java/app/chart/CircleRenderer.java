package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * <p>
 * Draws a filled circle (fillPaint) and a stroked circle outline (strokePaint)
 * at the given pixel coordinate, and detects points within the circle’s
 * radius.
 * </p>
 */
public final class CircleRenderer implements HandleRenderer {
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final float radius;

    /**
     * Constructs the circle‐drawing logic.
     *
     * @param strokeColor the outline color
     * @param strokeWidth the outline width in pixels
     * @param fillColor   the fill color
     * @param radius      the circle radius in pixels
     */
    public CircleRenderer(int strokeColor, float strokeWidth, int fillColor, float radius) {
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        // Only the outline is anti-aliased. The fill paint keeps the default.
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        this.radius = radius;
    }

    /**
     * Returns whether the distance between (tx, ty) and (cx, cy) is less than
     * the radius.
     */
    @Override
    public final boolean containsPoint(float tx, float ty, float cx, float cy) {
        float dx = tx - cx;
        float dy = ty - cy;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        // The test is strict, so a point exactly on the radius is outside. For example, with
        // radius 10 a touch offset (6, 8) gives a distance of 10 and is rejected. The stroke width
        // is ignored.
        return (dist < radius);
    }

    @Override
    public final void draw(Canvas canvas, float cx, float cy) {
        // The fill is drawn first so the outline lies on top. Reversing the order would cover the
        // inner half of the stroke.
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, strokePaint);
    }
}
