// Stand-in for the chart library's hit-test helper (commercial AAR): whether a point given in one
// view's coordinates lies inside another view.
package com.scichart.core.framework;

import android.view.View;

public final class HitTests {

    private HitTests() {
    }

    public static boolean isPointWithinBounds(View view, float x, float y, IHitTestable relativeTo) {
        int[] own = new int[2];
        int[] other = new int[2];
        view.getLocationInWindow(own);
        if (relativeTo instanceof IView) ((IView) relativeTo).getView().getLocationInWindow(other);
        float localX = x + other[0] - own[0];
        float localY = y + other[1] - own[1];
        return localX >= 0 && localY >= 0 && localX <= view.getWidth() && localY <= view.getHeight();
    }
}
