/*
 * Android view group that hosts axis content inside bounds handed to it from outside.
 * setLayoutBounds stores the bounds and posts a relayout instead of laying out at once.
 * Measurement takes its size from layoutStrategy, which has to be set before the first measure or
 * layout pass. When a child is placed, it is pushed back inside this view on the side chosen by
 * the strategy's alignment. The background setters are overridden with empty bodies, so those
 * calls have no effect.
 */
package chart;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import app.watermark.LayoutUpdater;
import com.scichart.charting.visuals.layout.LayoutableViewGroup;
import com.scichart.charting.visuals.axes.AxisAlignment;

public final class AxisLayoutView extends LayoutableViewGroup implements ChartModifier {

    /**
     * Posted on every bounds change; View.post runs it later on the UI thread.
     */
    public final LayoutUpdater.Relayout layoutRunnable = new LayoutUpdater.Relayout(this);
    public ChartSurface layoutStrategy;
    /**
     * Reused for every call; the width and height getters read from it.
     */
    public final Rect layoutRect = new Rect();

    public AxisLayoutView(Context context) {
        super(context);
    }

    @Override
    public final void setLayoutBounds(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        // Posting defers the relayout, so several bound changes in a row do not each lay out
        // immediately.
        post(layoutRunnable);
    }

    // Shifts the child back inside this view when it overflows on the side given by the overflow mode.
    @Override
    public final void layoutChild(View aView, int left, int top, int right, int bottom) {
        AxisAlignment mode = layoutStrategy.getHitTester();
        int newRight;
        int newBottom;
        switch (mode) {
            case Right:
                // Overflow past the right edge moves both edges left by the same amount, which
                // keeps the width. Example: width 100, child 30..120 gives an overflow of 20, so
                // the child ends at 10..100.
                newRight = right - this.getWidth();
                if (newRight > 0) {
                    left -= newRight;
                    right -= newRight;
                }
                break;
            case Bottom:
                newBottom = bottom - this.getHeight();
                if (newBottom > 0) {
                    top -= newBottom;
                    bottom -= newBottom;
                }
                break;
            // Shifts up from the bottom for an X axis, otherwise left from the right.
            case Auto:
                if (layoutStrategy.isXAxis()) {
                    newBottom = bottom - this.getHeight();
                    if (newBottom > 0) {
                        top -= newBottom;
                        bottom -= newBottom;
                    }
                } else {
                    newRight = right - this.getWidth();
                    if (newRight > 0) {
                        left -= newRight;
                        right -= newRight;
                    }
                }
                break;
            case Left:
                // A negative left grows right by the same amount and pins left to 0. Example:
                // -10..40 becomes 0..50.
                if (left < 0) {
                    right -= left;
                    left = 0;
                }
                break;
            case Top:
                if (top < 0) {
                    bottom -= top;
                    top = 0;
                }
                break;
            default:
                // Any alignment not handled above is rejected.
                throw new IllegalArgumentException();
        }
        aView.layout(left, top, right, bottom);
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public final Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public final int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so children measure to their own
        // wanted size, while this view takes the strategy's size.
        measureChildren(0, 0);
        this.setMeasuredDimension(layoutStrategy.getLayoutWidth(), layoutStrategy.getLayoutHeight());
    }

    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setBackgroundResource(int resid) {
    }
}
