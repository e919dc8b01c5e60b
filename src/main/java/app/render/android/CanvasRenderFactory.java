/*
 * Builds this package's Android renderers and images from the abstract styles the drawing layer
 * passes in. Each create method picks a concrete class by testing the runtime type of its
 * argument, and an unmatched fill or pen style ends in an exception. The surface later casts these
 * objects back to the same classes, so this factory and AndroidCanvasSurface must stay in step.
 */
package app.render.android;

import com.scichart.drawing.utility.ColorUtil;
import app.drawing.AlphaColorSource;
import app.drawing.BitmapImage;
import com.scichart.drawing.common.TextureMappingMode;
import app.drawing.ColorSourceHandle;
import app.drawing.DashStrokeStyle;
import app.drawing.DimensionedSurface;
import app.drawing.LinearGradientDecorator;
import com.scichart.drawing.common.SolidPenStyle;
import app.drawing.PaintDecorator;
import app.drawing.RadialGradientDecorator;
import app.drawing.RenderResourceCache;
import com.scichart.drawing.common.SolidBrushStyle;
import app.drawing.StrokeStyle;
import app.drawing.TextPrimitive;
import app.drawing.TextStyle;
import app.drawing.TextureBrushStyle;
import app.drawing.UnimplementedDashStrokeStyle;
import app.drawing.UnimplementedStrokeStyle;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class CanvasRenderFactory extends RenderResourceCache {

    @Override
    public final ColorSourceHandle createFill(float opacity, PaintDecorator brush, TextureMappingMode mode) {
        if (brush instanceof SolidBrushStyle) {
            SolidBrushStyle fill = (SolidBrushStyle) brush;
            // For a solid brush the color, with opacity already applied, is fixed on the paint
            // once here; the other fills load their brush into the paint on each draw.
            SolidBrushRenderer renderer = new SolidBrushRenderer(opacity, fill, mode);
            renderer.paint.setColor(ColorUtil.applyOpacity(fill.color, opacity));
            return renderer;
        } else if (brush instanceof LinearGradientDecorator) {
            return new RectBrushRenderer(opacity, (LinearGradientDecorator) brush, mode);
        } else if (brush instanceof RadialGradientDecorator) {
            return new GradientBrushRenderer(opacity, (RadialGradientDecorator) brush, mode);
        } else if (brush instanceof TextureBrushStyle) {
            return new TextureBrushRenderer(opacity, (TextureBrushStyle) brush, mode);
        }
        throw new IllegalArgumentException("Unsupported brush style");
    }

    @Override
    public final BitmapImage createBitmapImage(int width, int height, int scale) {
        // Scales 1 and 2 both give a bitmap of exactly width by height, because the scale is not
        // applied to the size; any other scale ends in an exception.
        switch (scale) {
            case 2:
            case 1:
                return new BitmapSurface(width, height);
        }
        throw null;
    }

    @Override
    public final TextPrimitive createTextPrimitive(TextStyle style) {
        return new TextMeasurePaint(style);
    }

    @Override
    public final AlphaColorSource createStroke(StrokeStyle style, float opacity) {
        if (style instanceof SolidPenStyle) {
            return new NoOpPenRenderer((SolidPenStyle) style, opacity);
        } else if (style instanceof UnimplementedDashStrokeStyle) {
            return new ImagePenRenderer((UnimplementedDashStrokeStyle) style, opacity);
        } else if (style instanceof DashStrokeStyle) {
            return new DashPenRenderer((DashStrokeStyle) style, opacity);
        } else if (style instanceof UnimplementedStrokeStyle) {
            return new PatternPenRenderer((UnimplementedStrokeStyle) style, opacity);
        }
        throw new UnsupportedOperationException("Unsupported pen style");
    }

    @Override
    public final BitmapImage createImage(Bitmap bitmap, RectF source) {
        // The source rectangle is read as fractions of the bitmap size, as in BitmapSurface's
        // cropping constructor.
        return new BitmapSurface(bitmap, source);
    }

    @Override
    public final DimensionedSurface createSurface(int width, int height) {
        // Returns a blank ARGB_8888 bitmap of the given size, which drawSurfaceWith can draw into.
        return new BitmapSurface(width, height);
    }
}
