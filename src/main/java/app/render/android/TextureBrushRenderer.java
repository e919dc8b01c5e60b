/*
 * Fills rectangles with a texture, loading the brush into the paint for the current area or the
 * whole canvas before each fill. It has no single color to report.
 */
package app.render.android;

import com.scichart.drawing.common.TextureMappingMode;
import app.drawing.PaintDecorator;
import app.drawing.TextureBrushStyle;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class TextureBrushRenderer extends BrushRenderer<TextureBrushStyle> {
    public TextureBrushRenderer(float opacity, PaintDecorator brush, TextureMappingMode mode) {
        super(opacity, brush, mode);
    }

    @Override
    public final void drawShape(Canvas canvas, RectF area) {
        drawWithBrush(canvas, area);
        canvas.drawRect(area, this.paint);
    }

    @Override
    public final int getColor() {
        throw new UnsupportedOperationException("TextureBrush doesn't have color code");
    }
}
