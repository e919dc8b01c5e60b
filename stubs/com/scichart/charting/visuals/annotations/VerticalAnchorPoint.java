// Stand-in for the chart library's com.scichart.charting.visuals.annotations.VerticalAnchorPoint (commercial
// AAR): the vertical point of an annotation placed at its Y coordinate.
package com.scichart.charting.visuals.annotations;

public enum VerticalAnchorPoint {
    Top, Center, Bottom
}
