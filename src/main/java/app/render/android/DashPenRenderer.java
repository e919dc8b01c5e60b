/*
 * Stroke renderer for DashStrokeStyle. Its paint and line drawer are set up in the
 * StrokePenRenderer constructor, and this class only supplies the drawPath hook.
 */
package app.render.android;

import app.drawing.DashStrokeStyle;
import app.drawing.StrokeStyle;

import android.graphics.Canvas;

public final class DashPenRenderer extends StrokePenRenderer<DashStrokeStyle> {
    public DashPenRenderer(StrokeStyle style, float opacity) {
        super((DashStrokeStyle) style, opacity);
    }

    @Override
    public final void drawPath(Canvas canvas) {
        ((DashStrokeStyle) this.style).getClass();
        canvas.getWidth();
        canvas.getHeight();
        throw null;
    }
}
