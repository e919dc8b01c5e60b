/*
 * Stroke renderer for UnimplementedDashStrokeStyle. Its paint is configured by the
 * StrokePenRenderer constructor, which adds a dash effect when the style's dash array has at least
 * two entries.
 */
package app.render.android;

import app.drawing.StrokeStyle;
import app.drawing.UnimplementedDashStrokeStyle;

import android.graphics.Canvas;

public final class ImagePenRenderer extends StrokePenRenderer<UnimplementedDashStrokeStyle> {
    public ImagePenRenderer(StrokeStyle style, float opacity) {
        super((UnimplementedDashStrokeStyle) style, opacity);
    }

    @Override
    public final void drawPath(Canvas canvas) {
        ((UnimplementedDashStrokeStyle) this.style).getClass();
        canvas.getWidth();
        canvas.getHeight();
        throw null;
    }
}
