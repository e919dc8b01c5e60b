/*
 * Base class for pen renderers. The constructor configures one stroke Paint from the style: its
 * color with opacity, width, anti-aliasing, butt caps and an optional dash effect. It then chooses
 * a line drawer that shares that paint. The surface calls the subclass hook drawPath and then the
 * drawer's method for the shape. equals and hashCode depend only on style and opacity.
 */
package app.render.android;

import com.scichart.drawing.utility.ColorUtil;
import app.drawing.AlphaColorSource;
import app.drawing.StrokeStyle;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

public abstract class StrokePenRenderer<T extends StrokeStyle> extends PaintOwner implements AlphaColorSource {
    public final LineDrawer drawer;
    public final float opacity;
    public final T style;

    public StrokePenRenderer(T style, float opacity) {
        super();
        this.style = style;
        this.opacity = opacity;
        // DashPathEffect needs at least one on length and one off length, so a null array or an
        // array with fewer than two entries draws solid lines.
        boolean dashed = style.dashArray != null && style.dashArray.length >= 2;
        style.prepare();
        this.paint.setStyle(Paint.Style.STROKE);
        // The paint gets the style color with opacity applied, while getColor returns the color
        // without it.
        this.paint.setColor(ColorUtil.applyOpacity(style.getStyleId(), opacity));
        this.paint.setStrokeWidth(style.width);
        this.paint.setAntiAlias(style.antiAlias);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        if (dashed) {
            this.paint.setPathEffect(new DashPathEffect(style.dashArray, 0.0f));
        }
        // Dashed pens draw through a Path so that the dash effect follows each whole path; other
        // pens use plain Canvas line and rect calls.
        this.drawer = dashed ? new PathLineDrawer(this.paint) : new DirectLineDrawer(this.paint);
    }

    public abstract void drawPath(Canvas canvas);

    @Override
    public final float getAlpha() {
        return this.opacity;
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StrokePenRenderer strokePenRenderer = (StrokePenRenderer) obj;
        return Float.compare(strokePenRenderer.opacity, this.opacity) == 0 && this.style.equals(strokePenRenderer.style);
    }

    public final int hashCode() {
        int hashCode = this.style.hashCode() * 31;
        float f = this.opacity;
        // Unlike BrushRenderer, the opacity term is added without a second multiply; equal
        // renderers still produce equal hashes.
        return hashCode + (f != 0.0f ? Float.floatToIntBits(f) : 0);
    }

    @Override
    public final int getColor() {
        return this.style.getStyleId();
    }

    public static final class DirectLineDrawer extends LineDrawer {
        public DirectLineDrawer(Paint paint) {
            super(paint);
        }

        @Override
        public final void drawSegments(Canvas canvas, float[] pts, int start, int count) {
            canvas.drawLines(pts, start, count, this.paint);
        }

        @Override
        public final void drawRectangle(Canvas canvas, float left, float top, float right, float bottom) {
            canvas.drawRect(left, top, right, bottom, this.paint);
        }

        @Override
        public final void drawPolyline(Canvas canvas, float[] pts, int start, int count) {
            // Two passes: segments starting at even points, then segments starting at odd points.
            if (count % 4 == 0) {
                canvas.drawLines(pts, start, count, this.paint);
                canvas.drawLines(pts, start + 2, count - 4, this.paint);
                return;
            }
            canvas.drawLines(pts, start, count - 2, this.paint);
            canvas.drawLines(pts, start + 2, count - 2, this.paint);
        }
    }

    public static abstract class LineDrawer {
        /**
         * This is the same Paint object as the owning renderer's, so settings applied to the
         * renderer's paint also apply to the drawer.
         */
        public final Paint paint;

        public LineDrawer(Paint paint) {
            this.paint = paint;
        }

        public abstract void drawPolyline(Canvas canvas, float[] fArr, int i, int i2);

        public abstract void drawRectangle(Canvas canvas, float f, float f2, float f3, float f4);

        public abstract void drawSegments(Canvas canvas, float[] fArr, int i, int i2);
    }

    public static final class PathLineDrawer extends LineDrawer {
        public final Path path;

        public PathLineDrawer(Paint paint) {
            super(paint);
            this.path = new Path();
        }

        @Override
        public final void drawSegments(Canvas canvas, float[] pts, int start, int count) {
            // Each four floats become a separate moveTo and lineTo in one path, and a remainder of
            // fewer than four floats is ignored.
            int pairs = count / 4;
            for (int i = 0; i < pairs; i++) {
                this.path.moveTo(pts[start], pts[start + 1]);
                this.path.lineTo(pts[start + 2], pts[start + 3]);
                start += 4;
            }
            canvas.drawPath(this.path, this.paint);
            // rewind empties the path but keeps its storage, so the next call reuses it.
            this.path.rewind();
        }

        @Override
        public final void drawRectangle(Canvas canvas, float left, float top, float right, float bottom) {
            // The rectangle is added clockwise to the empty path and stroked, with any dash
            // effect, in one drawPath.
            this.path.addRect(left, top, right, bottom, Path.Direction.CW);
            canvas.drawPath(this.path, this.paint);
            this.path.rewind();
        }

        @Override
        public final void drawPolyline(Canvas canvas, float[] pts, int start, int count) {
            this.path.moveTo(pts[start], pts[start + 1]);
            // count is in floats; after the moveTo to the first point, it adds count/2 - 1 lineTo
            // calls, so 6 floats trace p0 to p1 to p2, and an odd trailing float is ignored.
            int i = 1;
            for (int i2 = start + 2; i < count / 2; i2 += 2) {
                this.path.lineTo(pts[i2], pts[i2 + 1]);
                i++;
            }
            canvas.drawPath(this.path, this.paint);
            this.path.rewind();
        }
    }
}
