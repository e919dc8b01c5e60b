/*
 * Feeds each touch event through an Android GestureDetector, created at attach time with this
 * component as both its gesture listener and its double-tap listener. Subclasses override the
 * listener callbacks they need. While the detector runs, currentEvent holds the wrapped event so
 * those callbacks can read its source and flags; outside onTouchEvent it is null.
 */
package chart.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import gesture.GestureState;
import input.ModifierTouchEvent;
import com.scichart.core.IServiceContainer;

/**
 * Base for components that react to gestures recognized by a {@link GestureDetector}.
 */
public abstract class GestureChartComponent extends ChartComponent implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    public GestureDetector gestureDetector;
    public ModifierTouchEvent currentEvent;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        Context context = this.chartView.getContext();
        // The detector needs the chart view's context, so onTouchEvent must not run before
        // attachTo, because gestureDetector is null until then.
        this.gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final void onTouchEvent(ModifierTouchEvent event) {
        this.currentEvent = event;
        // OR-assigning keeps the event marked handled if an earlier component already handled it.
        event.handled |= this.gestureDetector.onTouchEvent(event.motionEvent);
        int action = event.motionEvent.getAction();
        // Only action 2, MotionEvent.ACTION_MOVE, marks the surface as interacted; ACTION_UP (1)
        // and all other actions leave the gesture state unchanged.
        if (action != 1) {
            if (action == 2) {
                this.chartView.setGestureState(GestureState.INTERACTED);
            }
        }
        // Cleared so that a callback run outside a dispatch cannot see a stale event.
        this.currentEvent = null;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true makes the detector report the down event as handled, which onTouchEvent
        // then ORs into event.handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float x1, float y1) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public void detach() {
        this.gestureDetector = null;
        this.chartView = null;
        this.services.clear();
    }
}
