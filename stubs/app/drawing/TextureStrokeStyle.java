// Stand-in for one of the chart library's gradient or texture pen styles (commercial AAR); the
// project's Canvas and GL renderers only test for it and the app never makes one.
package app.drawing;

public abstract class TextureStrokeStyle extends StrokeStyle {

    protected TextureStrokeStyle(float width, boolean antiAlias) {
        super(width, antiAlias);
    }
}
