// Stand-in for the chart library's com.scichart.charting.model.RenderableSeriesCollection
// (commercial AAR).
package com.scichart.charting.model;

import com.scichart.charting.visuals.renderableSeries.IRenderableSeries;
import com.scichart.core.observable.ObservableCollection;

public class RenderableSeriesCollection extends ObservableCollection<IRenderableSeries> {
}
