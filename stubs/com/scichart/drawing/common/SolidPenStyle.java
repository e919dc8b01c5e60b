// Stand-in for the chart library's com.scichart.drawing.common.SolidPenStyle (commercial AAR): a
// pen that strokes with one colour.
package com.scichart.drawing.common;

import android.graphics.Color;

import app.drawing.StrokeStyle;

public class SolidPenStyle extends StrokeStyle {

    public final int color;

    public SolidPenStyle(int color, boolean antiAlias, float width) {
        super(width, antiAlias);
        this.color = color;
    }

    @Override
    public int getStyleId() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && color == ((SolidPenStyle) o).color;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + color;
    }

    @Override
    public boolean isVisible() {
        return super.isVisible() && Color.alpha(color) != 0;
    }
}
