// Compile-only stand-in for an internal class of the chart library's OpenGL renderer (commercial AAR).
// Under Robolectric nothing draws through GL: the chart draws on a Canvas through
// app/render/android; the project's GL renderer files only need this type to compile.
package app.render.gl;

import app.drawing.ColorSourceHandle;

import com.scichart.drawing.common.TextureMappingMode;

public class TextureFill implements ColorSourceHandle {

    public final GlTexture texture;
    public final TextureMappingMode mode;
    public final float opacity;

    public TextureFill(GlTexture texture, TextureMappingMode mode, float opacity) {
        this.texture = texture;
        this.mode = mode;
        this.opacity = opacity;
    }

    @Override
    public int getColor() {
        throw new UnsupportedOperationException("A texture fill has no single colour");
    }

    @Override
    public void release() {
    }
}
