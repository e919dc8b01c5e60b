// Stand-in for a marker supertype of the chart library's axis parts (commercial AAR).
package app.render;

public interface RenderElement {
}
