// Stand-in for the chart library's per-frame notice to chart modifiers (commercial AAR): sent
// once for every frame the surface draws.
package render;

public final class RenderFrame {
}
