package chart;

import app.drawing.RenderHost;
import app.framework.Attachable;
import app.framework.ChartElement;
import app.render.RenderElement;

/**
 * Same supertypes as RenderContributor. Declares no members.
 */
public interface RenderContributorBase extends RenderHost, Attachable, RenderElement, ChartElement
{
}
