/*
 * Draws the text layout turned 90 degrees clockwise. The origin first moves to the canvas's right
 * edge so the rotated text lands on the canvas, and restore in finally undoes both transforms even
 * if drawing throws.
 */
package chart;

import android.graphics.Canvas;

public final class RotatedTextLabelRenderer extends OrientedAxisBase {
    @Override
    public final void drawLayout(Canvas canvas) {
        try {
            canvas.save();
            canvas.translate((float)canvas.getWidth(), 0.0F);
            canvas.rotate(90.0F);
            super.drawLayout(canvas);
        } finally {
            canvas.restore();
        }

    }
}
