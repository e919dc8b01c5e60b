/*
 * Watches an axis's visible range and checks each change. A range that is unusable, or whose span
 * maps to a smaller position than the minimal zoom, gets its previous bounds back and an error is
 * logged. An accepted range is copied into displayRange, ticks are recomputed and the axis is
 * invalidated.
 */
package chart;

import app.range.Range;
import com.scichart.charting.visuals.axes.AxisBase;
import app.range.RangeObserver;
import android.util.Log;
import animation.AnimatedSeries;

import java.util.Objects;

public final class VisibleRangeListener implements RangeObserver {

    public final AxisCore axis;

    public VisibleRangeListener(AxisBase axisView) {
        this.axis = axisView;
    }

    @Override
    public final void onRangeChanged(final Comparable min, Comparable max) {
        AxisCore owner = this.axis;
        Range range = owner.visibleRange;
        if (owner.isRangeUsable(range) && owner.minimalZoomConstraint != null) {
            double currentSize = owner.valueToPosition(range.getSpan());
            double minimalZoomSize = owner.valueToPosition(owner.minimalZoomConstraint);
        }


        // Example: minimal zoom 2, new span 1; if the position of 1 is below that of 2, the old
        // min and max are restored.
        if (!owner.isRangeUsable(range)
        || owner.minimalZoomConstraint != null
        && !(owner.valueToPosition(range.getSpan()) >= owner.valueToPosition(owner.minimalZoomConstraint))) {
            // Put the previous values back without notifying this listener again.
            range.removeObserver(this);
            range.setRange(min, max);
            range.addObserver(this);
            Log.e("Axis", "VisibleRange was restored to its last valid value. The range " + Objects.toString(range)
                    + " either is not valid or it doesn't satisfy MinimalZoomConstrain or MaximumZoomConstrain. "
                    + "To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method");
            return;
        }

        ((Range) owner.displayRange).setRange(range.getMin(), range.getMax());
        boolean pending = ((AnimatedSeries) owner.seriesType).pending;
        AxisBase view = (AxisBase) owner;
        view.updateTicks();
        view.invalidate(true);
        if (view.chartSurface != null) {
            view.chartSurface.getViewportManager().getClass();
        }
    }
}
