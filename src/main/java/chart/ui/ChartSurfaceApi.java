/*
 * Marker interface returned by getRenderableSeriesArea; it merges hit-testing, view,
 * view-container and layout contracts and declares no members of its own.
 */
package chart.ui;

import com.scichart.charting.visuals.layout.ILayoutable;
import com.scichart.core.framework.IHitTestable;
import com.scichart.core.framework.IView;
import com.scichart.core.framework.IViewContainer;

public interface ChartSurfaceApi extends IHitTestable, IView, IViewContainer, ILayoutable {
}
