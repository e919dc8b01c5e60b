/*
 * Marker interface returned by getModifierSurface that combines hit-testing, view-container and
 * layout contracts without adding members.
 */
package chart.ui;

import com.scichart.charting.visuals.layout.ILayoutable;
import com.scichart.core.framework.IHitTestable;
import com.scichart.core.framework.IViewContainer;

public interface ModifierSurface extends IHitTestable, IViewContainer, ILayoutable {
}
