package chart;

import app.drawing.RenderHost;
import app.framework.Attachable;
import app.framework.ChartElement;
import app.render.RenderElement;

/**
 * Same supertypes as RenderContributorBase. Declares no members.
 */
public interface RenderContributor extends RenderHost, Attachable, RenderElement, ChartElement
{
}
