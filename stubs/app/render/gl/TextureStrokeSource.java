// Compile-only stand-in for an internal class of the chart library's OpenGL renderer (commercial AAR).
// Under Robolectric nothing draws through GL: the chart draws on a Canvas through
// app/render/android; the project's GL renderer files only need this type to compile.
package app.render.gl;

import app.drawing.AlphaColorSource;
import app.drawing.TextureStrokeStyle;

public class TextureStrokeSource implements AlphaColorSource {

    public final TextureStrokeStyle style;
    public final float opacity;

    public TextureStrokeSource(TextureStrokeStyle style, float opacity) {
        this.style = style;
        this.opacity = opacity;
    }

    @Override
    public float getAlpha() {
        return opacity;
    }

    @Override
    public int getColor() {
        throw new UnsupportedOperationException("A texture pen has no single colour");
    }

    @Override
    public void release() {
    }
}
