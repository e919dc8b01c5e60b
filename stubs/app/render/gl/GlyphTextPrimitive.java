// Compile-only stand-in for an internal class of the chart library's OpenGL renderer (commercial AAR).
// Under Robolectric nothing draws through GL: the chart draws on a Canvas through
// app/render/android; the project's GL renderer files only need this type to compile.
package app.render.gl;

import android.graphics.Rect;

import app.drawing.TextPrimitive;

public class GlyphTextPrimitive implements TextPrimitive {

    public final TypefaceAtlas atlas;
    public final float size;

    public GlyphTextPrimitive(TypefaceAtlas atlas, float size) {
        this.atlas = atlas;
        this.size = size;
    }

    @Override
    public void measureText(String text, Rect rect) {
        throw new UnsupportedOperationException("No OpenGL under this build");
    }

    @Override
    public void release() {
    }
}
