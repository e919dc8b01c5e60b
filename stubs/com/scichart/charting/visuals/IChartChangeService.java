// Stand-in for the chart library's chart-change service (commercial AAR): passes changes on to its
// listeners.
package com.scichart.charting.visuals;

public interface IChartChangeService extends IChartChangeListener {
    void addListener(IChartChangeListener listener);

    void removeListener(IChartChangeListener listener);
}
