// Stand-in for the chart library's com.scichart.charting.visuals.axes.AxisTitleOrientation
// (commercial AAR): how an axis title is turned; Auto lays it flat on horizontal axes only.
package com.scichart.charting.visuals.axes;

public enum AxisTitleOrientation {
    Horizontal, VerticalFlipped, Vertical, Auto
}
