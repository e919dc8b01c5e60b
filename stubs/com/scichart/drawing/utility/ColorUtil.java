// Stand-in for the chart library's com.scichart.drawing.utility.ColorUtil (commercial AAR).
package com.scichart.drawing.utility;

import android.graphics.Color;

public final class ColorUtil {

    private ColorUtil() {
    }

    /** The colour with its alpha multiplied by opacity (0..1). */
    public static int applyOpacity(int color, float opacity) {
        int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, opacity)));
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
