// Stand-in for the chart library's adorner layer (commercial AAR): draws the selection adorners of
// the annotations added to it, above the chart.
package com.scichart.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.chart.AdornerLayer;
import app.chart.AnnotationShape;

import java.util.ArrayList;

public class AdornerLayerView extends View implements AdornerLayer {

    private final ArrayList<AnnotationShape> shapes = new ArrayList<>();

    public AdornerLayerView(Context context) {
        super(context);
    }

    @Override
    public void addAnnotation(AnnotationShape annotation) {
        if (!shapes.contains(annotation)) shapes.add(annotation);
        invalidate();
    }

    @Override
    public void removeAnnotation(AnnotationShape annotation) {
        shapes.remove(annotation);
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (AnnotationShape shape : shapes) shape.draw(canvas);
    }
}
