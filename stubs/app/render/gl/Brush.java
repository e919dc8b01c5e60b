// Compile-only stand-in for an internal class of the chart library's OpenGL renderer (commercial AAR).
// Under Robolectric nothing draws through GL: the chart draws on a Canvas through
// app/render/android; the project's GL renderer files only need this type to compile.
package app.render.gl;

import app.drawing.PaintDecorator;

import resources.ReleasableResource;

public abstract class Brush extends ReleasableResource {

    public final PaintDecorator style;

    protected Brush(PaintDecorator style) {
        this.style = style;
    }

    public abstract int getColor();
}
