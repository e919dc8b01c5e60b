package chart;

import app.framework.Attachable;
import app.framework.ChartElement;
import app.render.RenderElement;

/**
 * Combines rendering, attachment and element roles. Declares no members.
 */
public interface RenderableComponent extends SurfaceRenderer, Attachable, RenderElement, ChartElement
{
}
