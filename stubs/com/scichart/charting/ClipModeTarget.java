// Stand-in for the chart library's com.scichart.charting.ClipModeTarget (commercial AAR): which
// range a scrolled axis is clipped to.
package com.scichart.charting;

public enum ClipModeTarget {
    MaximumRange, DataRange, VisibleRangeLimit
}
