// Stand-in for the chart library's watermark overlay (commercial AAR, its artwork not available):
// a visible mark in the bottom-right corner, light on dark themes and dark on light ones.
package com.scichart.core.licensing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class WatermarkDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WatermarkDrawable(boolean dark) {
        paint.setColor(dark ? 0x80FFFFFF : 0x80000000);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds().isEmpty() ? canvas.getClipBounds() : getBounds();
        paint.setTextSize(Math.max(12f, bounds.height() / 16f));
        canvas.drawText("UNLICENSED", bounds.right - paint.getTextSize() / 2, bounds.bottom - paint.getTextSize() / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
