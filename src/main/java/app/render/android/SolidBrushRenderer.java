/*
 * Fills rectangles with one color. The paint color, with opacity already applied, is set by
 * CanvasRenderFactory.createFill, so drawShape has nothing to prepare.
 */
package app.render.android;

import com.scichart.drawing.common.TextureMappingMode;
import app.drawing.PaintDecorator;
import com.scichart.drawing.common.SolidBrushStyle;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class SolidBrushRenderer extends BrushRenderer<SolidBrushStyle> {
    public SolidBrushRenderer(float opacity, PaintDecorator brush, TextureMappingMode mode) {
        super(opacity, brush, mode);
    }

    @Override
    public final void drawShape(Canvas canvas, RectF area) {
        canvas.drawRect(area, this.paint);
    }

    @Override
    public final int getColor() {
        // Returns the style's color as given, without the opacity that was applied to the paint.
        return ((SolidBrushStyle) this.brush).color;
    }
}
