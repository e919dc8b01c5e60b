/*
 * Routes each touch event through a ScaleGestureDetector built at attach time with this component
 * as its listener, and ORs the detector's result into the event's handled flag.
 */
package chart.core;

import android.view.ScaleGestureDetector;

import input.ModifierTouchEvent;
import com.scichart.core.IServiceContainer;

/**
 * Base for components that react to scale gestures recognized by a {@link ScaleGestureDetector}.
 */
public abstract class ScaleChartComponent extends ChartComponent implements ScaleGestureDetector.OnScaleGestureListener {
    public ScaleGestureDetector scaleDetector;

    @Override
    public final void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // getContext returns null until the container is attached, so this must come after
        // super.attachTo.
        this.scaleDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    public final void onTouchEvent(ModifierTouchEvent event) {
        // scaleDetector is null before attachTo and after detach, so touch events must only arrive
        // while attached.
        event.handled |= this.scaleDetector.onTouchEvent(event.motionEvent);
    }

    @Override
    public final void detach() {
        this.scaleDetector = null;
        this.chartView = null;
        this.services.clear();
    }
}
