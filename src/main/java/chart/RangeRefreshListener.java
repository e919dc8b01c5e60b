/*
 * Watches an axis's limit range; on any change it clips the axis's current visible range to that
 * limit again through refreshRange.
 */
package chart;

import app.range.RangeObserver;
import com.scichart.charting.visuals.axes.AxisBase;

public final class RangeRefreshListener implements RangeObserver {

    public final AxisCore axis;

    public RangeRefreshListener(AxisBase axisView) {
        this.axis = axisView;
    }

    @Override
    public final void onRangeChanged(Comparable min, Comparable max) {
        AxisCore owner = this.axis;
        owner.refreshRange(owner.visibleRange);
    }
}
