// Stand-in for the chart library's com.scichart.drawing.common.SolidBrushStyle (commercial AAR):
// a brush that fills with one colour.
package com.scichart.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;

import app.drawing.PaintDecorator;

import com.scichart.drawing.utility.ColorUtil;

public class SolidBrushStyle extends PaintDecorator {

    public final int color;

    public SolidBrushStyle(int color) {
        this.color = color;
    }

    @Override
    public void applyToPaint(Paint paint, float opacity, int x, int y, int width, int height) {
        paint.setShader(null);
        paint.setColor(ColorUtil.applyOpacity(color, opacity));
    }

    @Override
    public boolean isVisible() {
        return Color.alpha(color) != 0;
    }
}
