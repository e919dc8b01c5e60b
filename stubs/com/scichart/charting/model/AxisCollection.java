// Stand-in for the chart library's com.scichart.charting.model.AxisCollection (commercial AAR).
package com.scichart.charting.model;

import chart.ChartSurface;

import com.scichart.core.observable.ObservableCollection;

import java.util.Objects;

public class AxisCollection extends ObservableCollection<ChartSurface> {

    /** The axis whose id is axisId, or null. */
    public ChartSurface getAxisById(String axisId) {
        for (ChartSurface axis : this) {
            if (Objects.equals(axis.getName(), axisId)) return axis;
        }
        return null;
    }
}
