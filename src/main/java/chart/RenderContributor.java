/*
 * Combines rendering host, attachment, render element and chart element roles without adding
 * members.
 */
package chart;

import app.drawing.RenderHost;
import com.scichart.core.framework.IAttachable;
import app.framework.ChartElement;
import app.render.RenderElement;

public interface RenderContributor extends RenderHost, IAttachable, RenderElement, ChartElement
{
}
