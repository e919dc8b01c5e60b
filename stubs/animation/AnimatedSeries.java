// Stand-in for the chart library's visible-range animator base (commercial AAR): moves an axis'
// visible range to a new one over a duration on the main thread.
package animation;

import android.animation.ValueAnimator;

import app.range.Range;

import chart.ChartModel;

import com.scichart.core.IServiceContainer;

public abstract class AnimatedSeries implements SeriesType {

    private final Class<? extends ChartModel> axisType;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public ChartModel axis;
    /** True while an animation runs. */
    public boolean pending;

    protected AnimatedSeries(Class<? extends ChartModel> axisType) {
        this.axisType = axisType;
    }

    @Override
    public void animate(Range target, long durationMillis) {
        final Range visible = axis.getXValues();
        final double fromMin = visible.getMinDouble();
        final double fromMax = visible.getMaxDouble();
        final double toMin = target.getMinDouble();
        final double toMax = target.getMaxDouble();
        animator.removeAllUpdateListeners();
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            pending = f < 1f;
            axis.getXValues().setDoubleRange(fromMin + (toMin - fromMin) * f, fromMax + (toMax - fromMax) * f);
        });
        pending = true;
        animator.start();
    }

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(axisType);
    }

    @Override
    public void detach() {
        animator.cancel();
        axis = null;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }
}
