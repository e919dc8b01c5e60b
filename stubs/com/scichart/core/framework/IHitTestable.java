// Stand-in for the chart library's com.scichart.core.framework.IHitTestable (commercial AAR): a
// view that says whether a point lies inside it.
package com.scichart.core.framework;

public interface IHitTestable {
    /** Whether (x, y), given in relativeTo's coordinates, lies inside this view. */
    boolean isPointWithinBounds(float x, float y, IHitTestable relativeTo);
}
