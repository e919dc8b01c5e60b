// Stand-in for the chart library's com.scichart.charting.visuals.layout.LayoutableViewGroup
// (commercial AAR): a ViewGroup that puts each layoutable child into the rectangle it was given.
package com.scichart.charting.visuals.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutableViewGroup extends ViewGroup {

    public LayoutableViewGroup(Context context) {
        super(context);
    }

    public LayoutableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ILayoutable) {
                Rect rect = ((ILayoutable) child).getLayoutRect();
                layoutChild(child, rect.left, rect.top, rect.right, rect.bottom);
            } else {
                layoutChild(child, 0, 0, r - l, b - t);
            }
        }
    }

    public void layoutChild(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }
}
