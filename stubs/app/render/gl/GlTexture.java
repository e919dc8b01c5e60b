// Compile-only stand-in for an internal class of the chart library's OpenGL renderer (commercial AAR).
// Under Robolectric nothing draws through GL: the chart draws on a Canvas through
// app/render/android; the project's GL renderer files only need this type to compile.
package app.render.gl;

import android.graphics.Bitmap;

import app.drawing.BitmapImage;

public class GlTexture extends GlSurface implements BitmapImage {

    public final int rowBytes;

    public GlTexture(Bitmap bitmap) {
        this(bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0, 4);
    }

    public GlTexture(int width, int height, int bytesPerPixel) {
        super(width, height);
        this.rowBytes = width * bytesPerPixel;
    }

    public void bind() {
        throw new UnsupportedOperationException("No OpenGL under this build");
    }

    public void upload() {
        throw new UnsupportedOperationException("No OpenGL under this build");
    }

    @Override
    public int getRowBytes() {
        return rowBytes;
    }
}
