/*
 * Turns pinch gestures into zooms on each axis. Each onScale call converts the change in finger
 * span since the previous event into a direction, sizes it by 1 minus the scale factor, and stores
 * the x and y parts in scaleState. applyScaleToAxes multiplies the matching part by zoomFactor and
 * splits it around the focus point into the two zoomBy amounts. Which axes are zoomed depends on
 * direction: X, Y or both. An event with zero time delta reuses the previous scaleState values.
 */
package chart.core;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.Collections;
import java.util.List;

import chart.ChartSurface;
import modes.Direction;

/**
 * Zooms the chart axes in response to pinch gestures.
 */
public final class ScaleGestureComponent extends ScaleChartComponent {
    /**
     * Multiplies each axis delta before it is split into the two zoomBy amounts.
     */
    public final float zoomFactor;

    public final Direction direction;
    /**
     * Kept across onScale calls, so an event with zero time delta zooms again with the last
     * values.
     */
    public final ScaleDelta scaleState;
    public final PointF focusPoint;

    public ScaleGestureComponent() {
        this.zoomFactor = 2.0f;
        this.direction = Direction.XyDirection;
        this.scaleState = new ScaleDelta();
        this.focusPoint = new PointF();
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // onScale overwrites this focus point on every event, so here it only seeds the first
        // value.
        this.focusPoint.set(detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        PointF focusPoint = this.focusPoint;
        focusPoint.set(detector.getFocusX(), detector.getFocusY());
        ScaleDelta scaleState = this.scaleState;
        long timeDelta = detector.getTimeDelta();
        // Skipping a zero time delta avoids dividing by zero; dx and dy then keep their previous
        // values.
        if (timeDelta != 0L) {
            // Fingers spreading give a scale factor above 1 and a negative amount. For example,
            // 1.1 gives -0.1, and 0.9 gives +0.1.
            float amount = 1.0f - detector.getScaleFactor();
            float currentSpanX = detector.getCurrentSpanX() - detector.getPreviousSpanX();
            float currentSpanY = detector.getCurrentSpanY() - detector.getPreviousSpanY();
            float velX = Math.abs(currentSpanX);
            float velY = Math.abs(currentSpanY);
            double velX2 = velX / ((float) timeDelta);
            double velY2 = velY / ((float) timeDelta);
            // Worked example: span changes of 30 in x and 40 in y over 10 ms give velocities 3 and
            // 4, and a hypot of 5. With amount -0.1, the ratio is -0.02, so dx = -0.06 and dy =
            // -0.08. The vector has length |amount| and points along the span change.
            double hypot = Math.hypot(velX2, velY2);
            if (hypot != 0.0d) {
                double ratio = (double) amount / hypot;
                scaleState.dx = velX2 * ratio;
                scaleState.dy = velY2 * ratio;
            } else {
                // When the span did not change, both parts are zero, and each axis then receives
                // zoomBy(0, 0).
                scaleState.dy = 0.0d;
                scaleState.dx = 0.0d;
            }
        }
        double deltaX = scaleState.dx;
        double deltaY = scaleState.dy;
        if (this.direction == Direction.XDirection || this.direction == Direction.XyDirection) {
            // When detached, the empty list means no axis is touched.
            applyScaleToAxes(deltaX, deltaY, focusPoint, this.services.attached ? this.chartView.getXAxes() : Collections.emptyList());
        }
        if (this.direction == Direction.YDirection || this.direction == Direction.XyDirection) {
            applyScaleToAxes(deltaX, deltaY, focusPoint, this.services.attached ? this.chartView.getYAxes() : Collections.emptyList());
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    /**
     * For each axis, takes scaleX if the axis is horizontal and scaleY otherwise, multiplies by
     * zoomFactor, and splits the result by the focus position along the axis. Example: width 800,
     * focus x 200, delta -0.06 gives d = -0.12 and a fraction of 0.25, so min = -0.03 and max =
     * -0.09, unless the two are swapped.
     */
    public final void applyScaleToAxes(double scaleX, double scaleY, PointF focusPoint, List<ChartSurface> axes) {
        for (ChartSurface axis : axes) {
            double d;
            int axisSize;
            if (axis.isHorizontalAxis()) {
                d = scaleX;
            } else {
                d = scaleY;
            }
            d *= (double) this.zoomFactor;
            if (axis.isHorizontalAxis()) {
                axisSize = axis.getLayoutWidth();
            } else {
                axisSize = axis.getLayoutHeight();
            }
            // a hidden axis has no layout size of its own, so the chart's size is used
            if (axis.getVisibility() == View.GONE && this.chartView != null) {
                if (axis.isHorizontalAxis()) {
                    axisSize = this.chartView.getWidth();
                } else {
                    axisSize = this.chartView.getHeight();
                }
            }
            // The vertical coordinate is measured up from the bottom edge, so the percentage grows
            // upward like the horizontal one grows rightward.
            float coordinate = axis.isHorizontalAxis() ? focusPoint.x : ((float) axisSize) - focusPoint.y;
            // True for a Y axis laid out horizontally or an X axis laid out vertically.
            boolean increasingAndHorizontal = (!axis.isXAxis() && axis.isHorizontalAxis()) || (axis.isXAxis() && !axis.isHorizontalAxis());
            // Equivalent to increasingAndHorizontal XOR isSorted; when true, min and max are
            // swapped below.
            boolean increasing = (increasingAndHorizontal && !axis.isSorted()) || (!increasingAndHorizontal && axis.isSorted());
            float percentage = coordinate / ((float) axisSize);
            double min = ((double) percentage) * d;
            double max = d * ((double) (1.0f - percentage));
            if (increasing) {
                double temp = min;
                min = max;
                max = temp;
            }
            axis.zoomBy(min, max);
        }
    }

    /**
     * Concrete holder for the dx and dy values that persist between onScale calls.
     */
    public static final class ScaleDelta extends ScaleDeltaBase {
    }

    public abstract static class ScaleDeltaBase {
        public double dx;
        public double dy;
    }
}
