// Stand-in for the chart library's com.scichart.charting.visuals.renderableSeries.ColorMap
// (commercial AAR): colours at rising stops from 0 to 1, interpolated between.
package com.scichart.charting.visuals.renderableSeries;

import android.graphics.Color;

public class ColorMap {

    public final int[] colors;
    public final float[] stops;

    public ColorMap(int[] colors, float[] stops) {
        this.colors = colors;
        this.stops = stops;
    }

    /** The colour at a fraction from 0 to 1; outside, the end colours. */
    public int colorAt(double fraction) {
        if (!(fraction > stops[0])) return colors[0];
        for (int i = 1; i < stops.length; i++) {
            if (fraction <= stops[i]) {
                float f = (float) ((fraction - stops[i - 1]) / (stops[i] - stops[i - 1]));
                int a = colors[i - 1];
                int b = colors[i];
                return Color.argb(mix(Color.alpha(a), Color.alpha(b), f), mix(Color.red(a), Color.red(b), f),
                        mix(Color.green(a), Color.green(b), f), mix(Color.blue(a), Color.blue(b), f));
            }
        }
        return colors[colors.length - 1];
    }

    private static int mix(int a, int b, float f) {
        return Math.round(a + (b - a) * f);
    }
}
