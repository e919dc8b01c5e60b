/*
 * Fills rectangles with a linear gradient, loading the brush into the paint for each draw
 * according to the mapping mode. getColor reports the gradient's first color as its single
 * representative color.
 */
package app.render.android;

import com.scichart.drawing.common.TextureMappingMode;
import app.drawing.LinearGradientDecorator;
import app.drawing.PaintDecorator;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class RectBrushRenderer extends BrushRenderer<LinearGradientDecorator> {
    public RectBrushRenderer(float opacity, PaintDecorator brush, TextureMappingMode mode) {
        super(opacity, brush, mode);
    }

    @Override
    public final void drawShape(Canvas canvas, RectF area) {
        drawWithBrush(canvas, area);
        canvas.drawRect(area, this.paint);
    }

    @Override
    public final int getColor() {
        // An empty colors array makes this index throw ArrayIndexOutOfBoundsException.
        return ((LinearGradientDecorator) this.brush).colors[0];
    }
}
