/*
 * Adapts the abstract drawing calls to an Android Canvas held in the public canvas field, together
 * with the width and height that clipping and centring use. Each call casts its abstract argument
 * to a concrete class in this package: fills to BrushRenderer, strokes to StrokePenRenderer,
 * images to BitmapSurface and text to TextMeasurePaint. A handle from another implementation fails
 * with a ClassCastException. Every drawing method dereferences canvas, so a Canvas must be
 * assigned before drawing, and reset sets it back to null. The paint and tempRect fields are
 * reused by several methods, and each call overwrites them.
 */
package app.render.android;

import app.drawing.AlphaColorSource;
import app.drawing.BitmapImage;
import app.drawing.CanvasRenderer;
import app.drawing.ColorSourceHandle;
import app.drawing.Dimensioned;
import app.drawing.DimensionedSurface;
import app.drawing.TextLayout;
import app.drawing.TextPrimitive;
import com.scichart.core.common.Action1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.scichart.core.model.FloatValues;

public final class AndroidCanvasSurface implements CanvasRenderer {
    public Canvas canvas;
    public final Paint paint;
    public int width;
    public int height;
    /**
     * Scratch rectangle shared by drawRect, drawImageRect and drawBitmap, so its contents last
     * only until the next of these calls.
     */
    public final RectF tempRect;

    public AndroidCanvasSurface() {
        super();
        this.tempRect = new RectF();
        this.paint = new Paint();
        new FloatValues();
        new Path();
    }

    /**
     * Text handle returned by layoutText; it draws each piece of text on the surface's current
     * canvas as soon as appendText is called.
     */
    public final class CanvasTextDrawer implements TextLayout {
        public Paint paint;
        public float textSize;

        public final TextLayout appendText(float x, float y, String text) {
            // Canvas.drawText treats y as the baseline, so adding the text size treats the given y
            // as the top of the line: y 10 with size 12 puts the baseline at 22.
            AndroidCanvasSurface.this.canvas.drawText(text, x, y + this.textSize, this.paint);
            return this;
        }

        /**
         * Text is drawn in appendText, so nothing is buffered and nothing is left to finish.
         */
        public final void finish() {
        }
    }

    /**
     * Detaches the canvas and zeroes the size; drawOval's bounds checks then compare against 0
     * until new values are set.
     */
    public final void reset() {
        this.canvas = null;
        this.height = 0;
        this.width = 0;
    }

    @Override
    public final void restore() {
        this.canvas.restore();
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom) {
        this.canvas.clipRect(left, top, right, bottom);
    }

    /**
     * The color is set on the primitive's own Paint, not on a copy, so it stays on that paint for
     * every later user of the same TextMeasurePaint; the text size is read once here.
     */
    @Override
    public final TextLayout layoutText(TextPrimitive primitive, int color) {
        CanvasTextDrawer canvasTextDrawer = new CanvasTextDrawer();
        canvasTextDrawer.paint = ((TextMeasurePaint) primitive).paint;
        canvasTextDrawer.paint.setColor(color);
        canvasTextDrawer.textSize = canvasTextDrawer.paint.getTextSize();
        return canvasTextDrawer;
    }

    public final void flipY() {
        // Mirrors the y axis about the current origin, so content that should stay visible must
        // then be drawn at negative y.
        this.canvas.scale(1.0f, -1.0f);
    }

    @Override
    public final void drawSurfaceWith(DimensionedSurface image, Action1<Canvas> action) {
        // The action draws onto a new Canvas that wraps the surface's bitmap, not onto
        // this.canvas, so the saves, clips and transforms of this surface do not apply to it.
        BitmapSurface surface = (BitmapSurface) image;
        Canvas canvas = new Canvas(surface.bitmap);
        canvas.drawColor(0);
        action.execute(canvas);
    }

    @Override
    public final void translate(float tx, float ty) {
        this.canvas.translate(tx, ty);
    }

    @Override
    public final void release() {
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final void save() {
        this.canvas.save();
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, ColorSourceHandle fill) {
        this.tempRect.set(left, top, right, bottom);
        // sort swaps the edges so left <= right and top <= bottom; for example (10, 20, 5, 2)
        // becomes (5, 2, 10, 20) before the fill paints it.
        this.tempRect.sort();
        ((BrushRenderer) fill).drawShape(this.canvas, this.tempRect);
    }

    @Override
    public final void drawPointsWithColor(float[] rectPairArray, int start, int len, ColorSourceHandle fill) {
        // len counts floats, and each rectangle takes four (left, top, right, bottom) from start
        // onward; len 10 gives two rectangles, and the last two floats are ignored.
        int count = len / 4;
        for (int i = 0; i < count; i++) {
            int i2 = (i * 4) + start;
            drawRect(rectPairArray[i2], rectPairArray[i2 + 1], rectPairArray[i2 + 2], rectPairArray[i2 + 3], fill);
        }
    }

    @Override
    public final void drawPoints(float[] rectPairArray, int start, int len, AlphaColorSource style) {
        int count = len / 4;
        for (int i = 0; i < count; i++) {
            int i2 = (i * 4) + start;
            // Each group of four floats goes through drawOval, which checks its bounds and strokes
            // it with the pen's line drawer as a rectangle outline.
            drawOval(rectPairArray[i2], rectPairArray[i2 + 1], rectPairArray[i2 + 2], rectPairArray[i2 + 3], style);
        }
    }

    @Override
    public final void drawPolyline(float[] pointArray, int start, int len, AlphaColorSource style) {
        // The pen's drawPath hook runs on the canvas before its line drawer draws the points; for
        // solid pens the hook does nothing.
        Canvas canvas = this.canvas;
        ((StrokePenRenderer) style).drawPath(canvas);
        ((StrokePenRenderer) style).drawer.drawPolyline(canvas, pointArray, start, len);
    }

    @Override
    public final void drawOval(float left, float top, float right, float bottom, AlphaColorSource style) {
        float f;
        // Skip rectangles lying entirely outside the surface.
        if (left < 0.0f && right < 0.0f) {
            return;
        }
        if (top < 0.0f && bottom < 0.0f) {
            return;
        }
        // Also skips the shape when both vertical edges lie below the height, or both horizontal
        // edges lie beyond the width.
        if (top <= this.height || bottom <= this.height) {
            if (left <= this.width || right <= this.width) {
                // The parameters are reused so that f holds the smaller x, left the larger x,
                // right the smaller y and bottom the larger y; left 30, right 10, top 5, bottom 40
                // draws the rectangle (10, 5, 30, 40).
                if (left > right) {
                    f = right;
                } else {
                    f = left;
                    left = right;
                }
                if (top > bottom) {
                    right = bottom;
                    bottom = top;
                } else {
                    right = top;
                }
                Canvas canvas = this.canvas;
                ((StrokePenRenderer) style).drawPath(canvas);
                ((StrokePenRenderer) style).drawer.drawRectangle(canvas, f, right, left, bottom);
            }
        }
    }

    @Override
    public final void drawLines(float[] pointArray, int start, int len, AlphaColorSource style) {
        // The floats are read as independent segments of four values each (x1, y1, x2, y2) and
        // passed straight to the pen's drawer.
        Canvas canvas = this.canvas;
        ((StrokePenRenderer) style).drawPath(canvas);
        ((StrokePenRenderer) style).drawer.drawSegments(canvas, pointArray, start, len);
    }

    @Override
    public final void drawImageRect(Dimensioned image, float x1, float y1, float x2, float y2, float alpha) {
        RectF rectF;
        boolean z = x1 > x2;
        boolean z2 = y1 > y2;
        Paint paint = this.paint;
        // Opacity 0..1 becomes paint alpha 0..255 by truncation, so 0.5 gives 127; the alpha stays
        // on the shared paint until the next call sets it.
        paint.setAlpha((int) (alpha * 255.0f));
        rectF = this.tempRect;
        // A reversed corner pair means a mirrored image. The canvas is scaled by -1 about the
        // midpoint, the coordinates are swapped to form a well-ordered rectangle, and restore
        // removes the mirror afterwards. With x1 100 and x2 20, the image fills 20..100 flipped
        // horizontally about x 60.
        if (z || z2) {
            this.canvas.save();
            if (z) {
                this.canvas.scale(-1.0f, 1.0f, (x1 + x2) / 2.0f, 0.0f);
                float swap = x2;
                x2 = x1;
                x1 = swap;
            }
            if (z2) {
                this.canvas.scale(1.0f, -1.0f, 0.0f, (y1 + y2) / 2.0f);
                float swap = y2;
                y2 = y1;
                y1 = swap;
            }
            rectF.set(x1, y1, x2, y2);
            this.canvas.drawBitmap(((BitmapSurface) image).bitmap, ((BitmapSurface) image).bounds, rectF, paint);
            this.canvas.restore();
        } else {
            rectF.set(x1, y1, x2, y2);
            this.canvas.drawBitmap(((BitmapSurface) image).bitmap, ((BitmapSurface) image).bounds, rectF, paint);
        }
    }

    @Override
    public final void drawBitmap(Dimensioned image) {
        Bitmap bitmap;
        float width;
        float f;
        bitmap = ((BitmapSurface) image).bitmap;
        Paint paint = this.paint;
        // Alpha is reset to opaque because drawImageRect may have left a lower alpha on the shared
        // paint.
        paint.setAlpha(255);
        RectF rectF = this.tempRect;
        width = image.getWidth();
        width += 0.0f;
        f = image.getHeight();
        // The destination is the image's own size at the origin, so the whole bitmap is drawn
        // unscaled in the top-left corner.
        rectF.set(0.0f, 0.0f, width, f + 0.0f);
        this.canvas.drawBitmap(bitmap, ((BitmapSurface) image).bounds, this.tempRect, paint);
    }

    public final void rotate90() {
        // Positive degrees rotate clockwise about the current origin.
        this.canvas.rotate(90.0f);
    }

    @Override
    public final void getPixels(BitmapImage image, int[] pixels) {
        Bitmap bitmap;
        int width;
        bitmap = ((BitmapSurface) image).bitmap;
        width = bitmap.getWidth();
        // Copies the array into the bitmap, not out of it, row by row with a stride equal to the
        // bitmap width; the array needs at least width times height entries.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
    }

    /** Draws the surface's image into the rectangle at full opacity. */
    @Override
    public final void drawSurface(DimensionedSurface surface, float left, float top, float right, float bottom) {
        drawImageRect(surface, left, top, right, bottom, 1f);
    }

    /** Draws the whole image at its own size, centred on the canvas. */
    @Override
    public final void drawBitmapCentered(Dimensioned image) {
        // The int difference is halved as a float, so a 100-wide canvas and a 41-wide image give
        // left 29.5; a larger image gives a negative offset and overflows on both sides.
        float left = (this.width - image.getWidth()) / 2f;
        float top = (this.height - image.getHeight()) / 2f;
        drawImageRect(image, left, top, left + image.getWidth(), top + image.getHeight(), 1f);
    }

    /** A Canvas draws at once, so there is nothing to flush. */
    @Override
    public final void flush() {
    }

    /** Undoes every save made on this frame's canvas. */
    @Override
    public final void restoreAll() {
        // Count 1 is the canvas state before any save, so this matches every outstanding save in
        // one call.
        this.canvas.restoreToCount(1);
    }
}
