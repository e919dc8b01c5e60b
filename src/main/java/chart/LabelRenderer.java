/*
 * Base for title renderers that first measure their text, then place it by gravity.
 */
package chart;

import android.graphics.Rect;

public abstract class LabelRenderer extends ScaledRenderer {
    public abstract void applyGravity(Rect bounds, ChartSurface model);

    public abstract void measure(ChartSurface model);
}
