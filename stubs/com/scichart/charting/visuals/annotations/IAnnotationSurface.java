// Stand-in for the chart library's annotation surface (commercial AAR): the overlay view that
// holds annotation views above or below the series.
package com.scichart.charting.visuals.annotations;

import com.scichart.core.framework.IView;
import com.scichart.core.framework.IViewContainer;

public interface IAnnotationSurface extends IView, IViewContainer {
}
