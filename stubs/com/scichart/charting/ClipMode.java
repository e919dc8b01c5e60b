// Stand-in for the chart library's com.scichart.charting.ClipMode (commercial AAR): how a scrolled
// axis range is held at the edges of its limit.
package com.scichart.charting;

public enum ClipMode {
    None, StretchAtExtents, ClipAtMin, ClipAtMax, ClipAtExtents
}
