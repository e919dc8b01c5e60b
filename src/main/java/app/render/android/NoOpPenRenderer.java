package app.render.android;

import app.drawing.NoOpStrokeStyle;
import app.drawing.StrokeStyle;

import android.graphics.Canvas;

/**
 * drawPath does nothing, but its drawer still strokes lines with the paint.
 */
public final class NoOpPenRenderer extends StrokePenRenderer<NoOpStrokeStyle> {
    public NoOpPenRenderer(StrokeStyle style, float opacity) {
        super((NoOpStrokeStyle) style, opacity);
    }

    @Override
    public final void drawPath(Canvas canvas) {
    }
}
