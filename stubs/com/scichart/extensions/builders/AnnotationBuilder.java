// Stand-in for the chart library's com.scichart.extensions.builders.AnnotationBuilder (commercial
// AAR): sets up the project's text annotation.
package com.scichart.extensions.builders;

import android.content.Context;
import android.graphics.Typeface;

import app.chart.EditableTextAnnotation;
import app.drawing.TextStyle;

import com.scichart.charting.visuals.annotations.AnnotationCoordinateMode;

public final class AnnotationBuilder {

    private AnnotationBuilder() {
    }

    public static final class TextAnnotationBuilder {

        public final EditableTextAnnotation annotation;

        public TextAnnotationBuilder(Context context) {
            annotation = new EditableTextAnnotation(context);
        }

        public TextAnnotationBuilder withFont(Typeface typeface, int color) {
            TextStyle current = annotation.getFontStyle();
            annotation.setFontStyle(new TextStyle(typeface, current.textSize, color));
            return this;
        }

        public TextAnnotationBuilder withXCoordinateMode(AnnotationCoordinateMode mode) {
            annotation.coordinateMode.setValue(mode);
            return this;
        }

        public TextAnnotationBuilder withX1(double x1) {
            annotation.x1.setValue(x1);
            return this;
        }

        public TextAnnotationBuilder withY1(double y1) {
            annotation.y1.setValue(y1);
            return this;
        }

        public TextAnnotationBuilder withText(String text) {
            annotation.setText(text);
            return this;
        }

        public EditableTextAnnotation build() {
            return annotation;
        }
    }
}
