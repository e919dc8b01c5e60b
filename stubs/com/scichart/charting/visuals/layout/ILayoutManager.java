// Stand-in for the chart library's layout manager of a chart surface (commercial AAR): it splits
// the surface into the axis strips and the series area.
package com.scichart.charting.visuals.layout;

public interface ILayoutManager {
}
