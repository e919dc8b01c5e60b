package app.chart;

import com.scichart.charting.visuals.layout.ILayoutable;
import com.scichart.core.framework.IViewContainer;

/**
 * <p>
 * Composite interface for surface components, combining {@link I3.k_2} and
 * {@link c3.g_2}.
 * </p>
 */
public interface Surface extends IViewContainer, ILayoutable {
}
