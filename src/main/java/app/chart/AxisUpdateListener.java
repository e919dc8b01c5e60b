package app.chart;

import properties.BooleanProperty;
import chart.ChartSurface;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.framework.UiThread;

import com.scichart.charting.visuals.annotations.AnnotationBase;

/**
 * <p>
 * An {@link r_2.a_2} on the owning {@link b_2}. It only acts while
 * {@code view.B.k} is set:
 * </p>
 * <ul>
 * <li>when the flag becomes {@code true}, it passes {@code view.x} to
 * {@code L3.c_2.a};</li>
 * <li>when it becomes {@code false}, it calls {@link b_2#J0} with the ranges of
 * the current X and Y axes and the surface (if all are available), passes
 * {@code view.y} to {@code L3.c_2.a}, and then calls {@link b_2#K0()} and
 * {@link b_2#G0()}.</li>
 * </ul>
 */
public final class AxisUpdateListener implements BooleanProperty.Listener {
    /**
     * The owning view.
     */
    public final AnnotationBase view;

    /**
     * Constructs an {@code AxisUpdateListener}.
     *
     * @param view the owning {@link b_2}
     */
    public AxisUpdateListener(AnnotationBase view) {
        this.view = view;
    }

    @Override
    public final void onPropertyChanged(final boolean newValue) {
        // While view.B.k is false, changes are ignored entirely. Nothing is scheduled and nothing
        // is redrawn.
        if (!view.services.attached)
            return;

        if (newValue) {
            UiThread.run(view.hide);
        } else {
            final ChartSurface xAxisRS = view.xAxis;
            final ICoordinateCalculator xDataRange = xAxisRS != null ? xAxisRS.getSeriesInfo() : null;

            final ChartSurface yAxisRS = view.yAxis;
            final ICoordinateCalculator yDataRange = yAxisRS != null ? yAxisRS.getSeriesInfo() : null;

            final Surface surface = view.getSurface();
            // J0 needs both axis ranges and the surface. If any is missing only J0 is skipped, and
            // the y task, K0() and G0() still run.
            if (xDataRange != null && yDataRange != null && surface != null) {
                view.place(xDataRange, yDataRange);
            }

            UiThread.run(view.show);
            view.invalidate();
            // G0() runs last, after J0 and K0(), in the false branch only.
            view.refresh();

        }

        int i = view.getUpdateSuspenderCount().get();
    }
}
