// Stand-in for the chart library's com.scichart.charting.visuals.axes.AxisAlignment (commercial
// AAR): the side of the chart an axis sits on; Auto puts X axes at the bottom and Y axes right.
package com.scichart.charting.visuals.axes;

public enum AxisAlignment {
    Right, Left, Top, Bottom, Auto
}
