/*
 * Scrolls axes directly on a drag, and on a fling starts a Scroller whose position is sampled on
 * each rendered frame. onDown stops any running fling and enables scrolling only when the touch
 * lands inside the modifier surface; otherwise onScroll and onFling do nothing. Every step passes
 * pixel deltas, computed as previous minus current position, to scrollAxes. scrollAxes moves the X
 * axes that share the highlighted X axis's orientation and then the Y axes, all inside one
 * suspended-update block.
 */
package chart.core;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.Collections;

import chart.ChartSurface;
import com.scichart.core.framework.UpdateSuspender;
import input.ModifierTouchEvent;
import modes.AxisMode;
import modes.Direction;
import modes.RangeMode;
import render.RenderFrame;
import com.scichart.core.IServiceContainer;
import chart.ui.ModifierSurface;

/**
 * Scrolls the chart axes on drag and fling gestures.
 */
public final class ScrollGestureComponent extends GestureChartComponent {
    /**
     * Read only in the XDirection branch of scrollAxes.
     */
    public final boolean autoRefresh;
    public Scroller scroller;
    /**
     * The previous scroller position, so that onFrame can turn the absolute fling position into a
     * per-frame delta.
     */
    public int lastX;
    public int lastY;
    /**
     * Set anew by onDown for each gesture and checked by onScroll and onFling.
     */
    public boolean scrollEnabled;

    public final Direction direction = Direction.XyDirection;
    public final AxisMode xAxisMode = AxisMode.None;
    public final AxisMode yAxisMode;
    public final RangeMode xRangeMode = RangeMode.MaximumRange;
    public final RangeMode yRangeMode;

    public ScrollGestureComponent() {
        this.autoRefresh = true;
        // Field initializers run before the constructor body, so xAxisMode and xRangeMode are
        // already set when they are copied here.
        this.yAxisMode = this.xAxisMode;
        this.yRangeMode = this.xRangeMode;
    }


    @Override
    public final void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // The decelerating interpolator makes the fling slow down; onDown and onFling require this
        // scroller, so attachTo must run first.
        this.scroller = new Scroller(this.chartView.getContext(), new DecelerateInterpolator());
    }

    @Override
    public final void onFrame(RenderFrame renderContext) {
        Scroller scroller = this.scroller;
        // The null check covers the detached state; computeScrollOffset returns false once the
        // fling ends, which stops frame-driven scrolling.
        if (scroller != null && scroller.computeScrollOffset()) {
            int currentX = this.scroller.getCurrX();
            int currentY = this.scroller.getCurrY();
            // Example: lastX 100 and currX 130 give deltaX -30, the same previous-minus-current
            // sign that onScroll passes.
            scrollAxes((float) (this.lastX - currentX), (float) (this.lastY - currentY));
            this.lastX = currentX;
            this.lastY = currentY;
        }
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // A finger going down stops any fling still running.
        this.scroller.forceFinished(true);
        boolean contains = false;
        if (this.chartView != null) {
            // currentEvent is set by onTouchEvent during the dispatch in which the detector calls
            // onDown.
            ModifierTouchEvent currentEvent = this.currentEvent;
            ModifierSurface bounds = this.chartView.getModifierSurface();
            MotionEvent currentEvent2 = currentEvent.motionEvent;
            if (currentEvent2 != null && bounds.isPointWithinBounds(currentEvent2.getX(), currentEvent2.getY(), currentEvent.source)) {
                contains = true;
            }
        }
        this.scrollEnabled = contains;
        return this.scrollEnabled;
    }

    @Override
    public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float x1, float y1) {
        float velocityX = x1;
        float velocityY = y1;
        if (!this.scrollEnabled) {
            return false;
        }
        // The min and max bounds are unbounded, so the fling is never clamped.
        this.scroller.fling(Math.round(startEvent.getX()), Math.round(startEvent.getY()), Math.round(velocityX), Math.round(velocityY), Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        if (this.scroller.computeScrollOffset()) {
            // Starting lastX and lastY at the start position makes the first onFrame delta measure
            // from where the fling began.
            this.lastX = this.scroller.getStartX();
            this.lastY = this.scroller.getStartY();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float x1, float y1) {
        if (!this.scrollEnabled) {
            return false;
        }
        // GestureDetector supplies distances as previous minus current position, which matches the
        // deltas that onFrame computes.
        scrollAxes(x1, y1);
        return true;
    }

    public final void scrollAxes(float deltaX, float deltaY) {
        // Axis changes made while updates are suspended are applied together; the finally block
        // closes the suspender even if an axis throws.
        UpdateSuspender sync = this.chartView.suspendUpdates();
        try {
            if (this.direction != Direction.YDirection) {
                // Needs exactly one highlighted X axis while attached: getXAxis throws on none or
                // several, and returns null when detached or when there are no axes.
                boolean horizontal = getXAxis().isHorizontalAxis();
                for (ChartSurface chartSurface : this.services.attached ? this.chartView.getXAxes() : Collections.<ChartSurface>emptyList()) {
                    boolean axisHorizontal = chartSurface.isHorizontalAxis();
                    if (axisHorizontal == horizontal) {
                        // A horizontal X axis moves by -deltaX, and a vertical one by -deltaY.
                        chartSurface.animateTo(axisHorizontal ? -deltaX : -deltaY, this.xAxisMode, this.xRangeMode);
                    }
                }
            }
            // XDirection only refreshes after moving X. Any other direction also moves the Y axes,
            // with only horizontal deltas negated.
            if (this.direction == Direction.XDirection) {
                if (this.autoRefresh) {
                    // Only XDirection requests an explicit refresh, and only when autoRefresh is
                    // true.
                    this.chartView.invalidateElement();
                }
            } else {
                for (ChartSurface chartSurface2 : this.services.attached ? this.chartView.getYAxes() : Collections.<ChartSurface>emptyList()) {
                    chartSurface2.animateTo(chartSurface2.isHorizontalAxis() ? -deltaX : deltaY, this.yAxisMode, this.yRangeMode);
                }
            }
        } finally {
            sync.close();
        }
    }

    @Override
    public final void detach() {
        // super.detach drops the detector, surface and services; with scroller null, onFrame then
        // skips scrolling.
        super.detach();
        this.scroller = null;
    }
}
