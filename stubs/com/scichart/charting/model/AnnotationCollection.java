// Stand-in for the chart library's com.scichart.charting.model.AnnotationCollection (commercial
// AAR).
package com.scichart.charting.model;

import app.chart.Annotation;

import com.scichart.core.observable.ObservableCollection;

public class AnnotationCollection extends ObservableCollection<Annotation> {
}
