/*
 * Base class for fill renderers. It holds the brush, the opacity, the texture mapping mode and the
 * Paint inherited from PaintOwner. Subclasses call drawWithBrush to load the brush into the paint
 * before they fill a shape. equals and hashCode depend only on brush, opacity and mode.
 */
package app.render.android;

import com.scichart.drawing.common.TextureMappingMode;
import app.drawing.ColorSourceHandle;
import app.drawing.PaintDecorator;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class BrushRenderer<T extends PaintDecorator> extends PaintOwner implements ColorSourceHandle {
    public final T brush;
    public final float opacity;
    public final TextureMappingMode mode;

    public BrushRenderer(float opacity, PaintDecorator brush, TextureMappingMode mode) {
        super();
        new RectF();
        this.brush = (T) brush;
        this.opacity = opacity;
        this.mode = mode;
        if (opacity == 0.0f) {
            brush.prepare();
        }
    }

    public abstract void drawShape(Canvas canvas, RectF rectF);

    /**
     * PerPrimitive maps the brush onto the rectangle being filled, with its edges truncated to
     * int. Any other mode maps it across the whole canvas, so a gradient then spans the view
     * rather than each shape.
     */
    public final void drawWithBrush(Canvas canvas, RectF area) {
        if (this.mode == TextureMappingMode.PerPrimitive) {
            this.brush.applyToPaint(this.paint, this.opacity, (int) area.left, (int) area.top, (int) area.width(), (int) area.height());
        } else {
            this.brush.applyToPaint(this.paint, this.opacity, 0, 0, canvas.getWidth(), canvas.getHeight());
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BrushRenderer brushRenderer = (BrushRenderer) o;
        return Float.compare(brushRenderer.opacity, this.opacity) == 0 && this.brush.equals(brushRenderer.brush) && this.mode == brushRenderer.mode;
    }

    public final int hashCode() {
        // Opacity 0.0f and -0.0f both hash to 0, while equals tells them apart through
        // Float.compare; equal renderers still get equal hashes.
        int hashCode = this.brush.hashCode() * 31;
        float f = this.opacity;
        return this.mode.hashCode() + ((hashCode + (f != 0.0f ? Float.floatToIntBits(f) : 0)) * 31);
    }
}
