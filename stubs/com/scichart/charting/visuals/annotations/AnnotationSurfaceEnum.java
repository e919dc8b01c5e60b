// Stand-in for the chart library's AnnotationSurfaceEnum (commercial AAR): the layer an annotation
// is drawn on.
package com.scichart.charting.visuals.annotations;

public enum AnnotationSurfaceEnum {
    AboveChart, BelowChart, XAxis, YAxis
}
