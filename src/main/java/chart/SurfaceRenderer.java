/*
 * Single callback drawing onto a CanvasRenderer with a context for the given RenderLayers pass.
 */
package chart;

import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;
import app.layers.RenderLayers;

public interface SurfaceRenderer
{
    void renderTo(CanvasRenderer renderSurface, RenderContext renderContext, RenderLayers pass);
}
