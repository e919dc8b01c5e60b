// Stand-in for the chart library's com.scichart.charting.visuals.annotations.AnnotationCoordinateMode (commercial
// AAR): whether an annotation's X and Y are data values or fractions of the series area.
package com.scichart.charting.visuals.annotations;

public enum AnnotationCoordinateMode {
    Absolute, Relative, RelativeX, RelativeY
}
