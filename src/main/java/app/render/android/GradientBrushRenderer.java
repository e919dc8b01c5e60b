/*
 * Fills rectangles with a radial gradient. Each drawShape loads the brush into the paint for the
 * current area or for the whole canvas, depending on the mapping mode, and then fills the
 * rectangle with that paint.
 */
package app.render.android;

import com.scichart.drawing.common.TextureMappingMode;
import app.drawing.PaintDecorator;
import app.drawing.RadialGradientDecorator;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class GradientBrushRenderer extends BrushRenderer<RadialGradientDecorator> {
    public GradientBrushRenderer(float opacity, PaintDecorator brush, TextureMappingMode mode) {
        super(opacity, brush, mode);
    }

    @Override
    public final void drawShape(Canvas canvas, RectF area) {
        drawWithBrush(canvas, area);
        canvas.drawRect(area, this.paint);
    }

    @Override
    public final int getColor() {
        ((RadialGradientDecorator) this.brush).getClass();
        throw null;
    }
}
