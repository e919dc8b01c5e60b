// Stand-in for the chart library's com.scichart.data.model.RangeClipMode (commercial AAR, not
// usable here): which bounds Range.setRangeFrom takes from the other range.
package com.scichart.data.model;

public enum RangeClipMode {
    MinMax, Max, Min
}
