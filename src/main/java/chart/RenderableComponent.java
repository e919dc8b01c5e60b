/*
 * Pairs renderTo with attachment, render element and chart element roles.
 */
package chart;

import com.scichart.core.framework.IAttachable;
import app.framework.ChartElement;
import app.render.RenderElement;

public interface RenderableComponent extends SurfaceRenderer, IAttachable, RenderElement, ChartElement
{
}
