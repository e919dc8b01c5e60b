// Stand-in for the chart library's palette provider of a renderable series (commercial AAR): the
// render-pass data only carries it; the app sets none.
package app.model;

public interface PaletteProvider {
}
