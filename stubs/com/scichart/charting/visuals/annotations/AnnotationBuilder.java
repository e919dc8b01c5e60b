// Stand-in for the chart library's annotation builder (commercial AAR): sets an annotation's
// coordinates and coordinate mode.
package com.scichart.charting.visuals.annotations;

/**
 * Sets only X1, Y1 and coordinate mode; SciChart's builder also sets X2 and Y2.
 */
public class AnnotationBuilder<TAnnotation extends AnnotationBase> {

    public final TAnnotation annotation;

    @SuppressWarnings("unchecked")
    public AnnotationBuilder(AnnotationBase annotation) {
        this.annotation = (TAnnotation) annotation;
    }

    public AnnotationBuilder<TAnnotation> withX1(double x1) {
        annotation.x1.setValue(x1);
        return this;
    }

    public AnnotationBuilder<TAnnotation> withY1(double y1) {
        annotation.y1.setValue(y1);
        return this;
    }

    public AnnotationBuilder<TAnnotation> withCoordinateMode(AnnotationCoordinateMode mode) {
        annotation.coordinateMode.setValue(mode);
        return this;
    }

    public TAnnotation build() {
        return annotation;
    }
}
