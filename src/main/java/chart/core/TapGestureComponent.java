/*
 * Each GestureDetector callback checks gestureType and calls startAnimation only for the
 * configured gesture. Because the field is final and set to DoubleTap, only onDoubleTap acts.
 * startAnimation chooses a 500 or 0 duration from animateZoom and calls one of three surface
 * methods according to direction.
 */
package chart.core;

import android.view.MotionEvent;

import gesture.GestureState;
import modes.Direction;

/**
 * Zooms the chart to its extents in response to the configured gesture.
 */
public final class TapGestureComponent extends GestureChartComponent {
    public final boolean animateZoom;

    public final Direction direction;
    public final GestureType gestureType;

    public TapGestureComponent() {
        this.animateZoom = true;
        // Being visible lets ChartGroup deliver events to this component even after another child
        // has handled them.
        this.visible = true;
        this.direction = Direction.XyDirection;
        this.gestureType = GestureType.DoubleTap;
    }

    @Override
    public final boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float x1, float y1) {
        if (this.gestureType == GestureType.Fling) {
            startAnimation();
            // Returning true reports the fling as consumed by this component.
            return true;
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        if (this.gestureType == GestureType.LongPress) {
            startAnimation();
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.gestureType == GestureType.SingleTap) {
            startAnimation();
            return true;
        }
        return false;
    }

    public final void startAnimation() {
        if (this.chartView == null) {
            return;
        }
        long duration;
        if (this.animateZoom) {
            duration = (long) 500;
        } else {
            duration = 0;
        }
        // XyDirection calls zoomExtents, YDirection calls setCurrentTime, and any other direction
        // calls setDuration, each with the same duration.
        if (this.direction == Direction.XyDirection) {
            this.chartView.zoomExtents(duration);
        } else if (this.direction == Direction.YDirection) {
            this.chartView.setCurrentTime(duration);
        } else {
            this.chartView.setDuration(duration);
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        if (this.gestureType != GestureType.DoubleTap) {
            return false;
        }
        startAnimation();
        // Resets the gesture state that the move handling in GestureChartComponent sets to
        // INTERACTED; the other gestures leave it unchanged.
        this.chartView.setGestureState(GestureState.NOT_INTERACTED);
        return true;
    }
}
