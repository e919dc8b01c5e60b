/*
 * Stroke renderer for UnimplementedStrokeStyle; its stroke paint and line drawer come from the
 * StrokePenRenderer constructor, and this class only supplies drawPath.
 */
package app.render.android;

import app.drawing.StrokeStyle;
import app.drawing.UnimplementedStrokeStyle;

import android.graphics.Canvas;

public final class PatternPenRenderer extends StrokePenRenderer<UnimplementedStrokeStyle> {
    public PatternPenRenderer(StrokeStyle style, float opacity) {
        super((UnimplementedStrokeStyle) style, opacity);
    }

    @Override
    public final void drawPath(Canvas canvas) {
        ((UnimplementedStrokeStyle) this.style).getClass();
        canvas.getWidth();
        canvas.getHeight();
        throw null;
    }
}
