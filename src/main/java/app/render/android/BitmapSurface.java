/*
 * Wraps an ARGB_8888 Android bitmap so that it can serve both as a drawing target and as an image
 * source. bounds always covers the whole bitmap, and the canvas surface uses it as the source
 * rectangle when drawing. release recycles the bitmap, so this object must not be drawn or read
 * after that.
 */
package app.render.android;

import resources.ReleasableResource;
import app.drawing.BitmapImage;
import app.drawing.DimensionedSurface;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

public final class BitmapSurface extends ReleasableResource implements DimensionedSurface, BitmapImage {
    public final Bitmap bitmap;
    public final Rect bounds;

    public BitmapSurface(int width, int height) {
        super();
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.bounds = new Rect(0, 0, width, height);
    }

    public BitmapSurface(Bitmap source, RectF region) {
        super();
        int width = source.getWidth();
        int height = source.getHeight();
        // The region is given as fractions of the source size; on a 200 by 100 source, region
        // (0.5, 0, 1, 0.5) crops x 100, y 0, width 100, height 50, each value truncated to int.
        int left = (int) (region.left * width);
        int top = (int) (region.top * height);
        int regionWidth = (int) (region.width() * width);
        int regionHeight = (int) (region.height() * height);
        this.bitmap = Bitmap.createBitmap(source, left, top, regionWidth, regionHeight);
        this.bounds = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
    }

    @Override
    public final int getRowBytes() {
        return this.bitmap.getRowBytes();
    }

    @Override
    public final void release() {
        this.bitmap.recycle();
    }

    @Override
    public final int getHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.bitmap.getWidth();
    }
}
