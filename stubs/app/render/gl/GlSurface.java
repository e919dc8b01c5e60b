// Compile-only stand-in for an internal class of the chart library's OpenGL renderer (commercial AAR).
// Under Robolectric nothing draws through GL: the chart draws on a Canvas through
// app/render/android; the project's GL renderer files only need this type to compile.
package app.render.gl;

import app.drawing.DimensionedSurface;

public class GlSurface implements DimensionedSurface {

    public final int width;
    public final int height;

    public GlSurface(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void release() {
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
