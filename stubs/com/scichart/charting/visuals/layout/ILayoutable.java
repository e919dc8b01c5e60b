// Stand-in for the chart library's layoutable interface (commercial AAR): a chart part that is
// given a rectangle to lay itself out in.
package com.scichart.charting.visuals.layout;

import android.graphics.Rect;

public interface ILayoutable {
    void setLayoutBounds(int left, int top, int right, int bottom);

    Rect getLayoutRect();

    int getLayoutWidth();

    int getLayoutHeight();
}
