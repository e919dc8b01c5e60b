/*
 * Subtype of ColorSource that RenderContext returns for fills.
 */
package app.drawing;

public interface ColorSourceHandle extends ColorSource {
}
