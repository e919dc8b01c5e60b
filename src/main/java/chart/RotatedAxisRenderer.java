package chart;

import android.graphics.Canvas;

/**
 * Draws through the base class with the canvas turned a quarter turn, so the label reads bottom to
 * top.
 */
public final class RotatedAxisRenderer extends OrientedAxisBase {
    @Override
    public final void drawLayout(Canvas canvas) {
        try {
            // Paired with restore in the finally block, so the translate and rotate never carry
            // into later drawing, even if the base draw throws.
            canvas.save();
            /*
                  windowLocation
               [0,0]-----------> x
                  |
                  |
                  |             ^
         Canvas.rotate(-90f)    | y (the same coords system as on [B]
                  |             | so [0,0] of the canvas coords now looks like this:
                  v [0,n] [B]   *       y
               canvasLocation   |       |
                  y             *-------x
                  x
           */

            canvas.translate(0,canvas.getHeight());
            canvas.rotate(-90);

            super.drawLayout(canvas);
        } finally {
            canvas.restore();
        }
    }
}
