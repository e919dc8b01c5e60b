/*
 * Receives a CanvasRenderer together with its RenderContext through attachTo.
 */
package app.drawing;

public interface RenderHost {
  void attachTo(final CanvasRenderer canvas, final RenderContext renderContext);
}
