/*
 * Renderer for solid pens; drawPath does nothing, so the surface's stroke calls reach the line
 * drawer using the paint that StrokePenRenderer configured.
 */
package app.render.android;

import com.scichart.drawing.common.SolidPenStyle;
import app.drawing.StrokeStyle;

import android.graphics.Canvas;

public final class NoOpPenRenderer extends StrokePenRenderer<SolidPenStyle> {
    public NoOpPenRenderer(StrokeStyle style, float opacity) {
        super((SolidPenStyle) style, opacity);
    }

    @Override
    public final void drawPath(Canvas canvas) {
    }
}
