// Stand-in for the chart library's com.scichart.charting.visuals.annotations.HorizontalAnchorPoint (commercial
// AAR): the horizontal point of an annotation placed at its X coordinate.
package com.scichart.charting.visuals.annotations;

public enum HorizontalAnchorPoint {
    Left, Center, Right
}
