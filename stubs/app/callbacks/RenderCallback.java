// Stand-in for the chart library's two-argument draw callback (Action2, commercial AAR): a
// drawing step run later with the render context and its assets.
package app.callbacks;

public interface RenderCallback<A, B> {
    void paint(A renderer, B assets);
}
