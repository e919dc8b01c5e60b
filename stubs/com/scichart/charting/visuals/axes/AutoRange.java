// Stand-in for the chart library's com.scichart.charting.visuals.axes.AutoRange (commercial AAR):
// when an axis fits its visible range to the data.
package com.scichart.charting.visuals.axes;

public enum AutoRange {
    Once, Always, Never
}
