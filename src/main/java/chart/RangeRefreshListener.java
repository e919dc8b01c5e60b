package chart;

import app.range.RangeObserver;

/**
 * Each change to the attached data range is copied again into the visible range, using the axis
 * range mode.
 */
public final class RangeRefreshListener implements RangeObserver {

    public final AxisCore axis;

    public RangeRefreshListener(AxisView axisView) {
        this.axis = axisView;
    }

    @Override
    public final void onRangeChanged(Comparable min, Comparable max) {
        AxisCore owner = this.axis;
        owner.refreshRange(owner.visibleRange);
    }
}
