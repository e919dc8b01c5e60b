// Stand-in for the chart library's annotation surface (commercial AAR): a transparent layer over
// (or under) the series area that holds the annotations' views.
package com.scichart.charting.visuals.annotations;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AnnotationSurface extends FrameLayout implements IAnnotationSurface {

    public AnnotationSurface(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
