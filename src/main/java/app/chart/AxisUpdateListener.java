package app.chart;

import I3.r_2;

import app.chart.b_2;
import chart.o_2;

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
public final class AxisUpdateListener implements r_2.a_2 {
    /**
     * The owning view.
     */
    public final b_2 view;

    /**
     * Constructs an {@code AxisUpdateListener}.
     *
     * @param view the owning {@link b_2}
     */
    public AxisUpdateListener(b_2 view) {
        this.view = view;
    }

    @Override
    public final void c(final boolean newValue) {
        // While view.B.k is false, changes are ignored entirely. Nothing is scheduled and nothing
        // is redrawn.
        if (!view.B.k)
            return;

        if (newValue) {
            L3.c_2.a(view.x);
        } else {
            final o_2 xAxisRS = view.getXAxis();
            final j3.a_2 xDataRange = xAxisRS != null ? xAxisRS.T1() : null;

            final o_2 yAxisRS = view.getYAxis();
            final j3.a_2 yDataRange = yAxisRS != null ? yAxisRS.T1() : null;

            final Surface surface = view.getSurface();
            // J0 needs both axis ranges and the surface. If any is missing only J0 is skipped, and
            // the y task, K0() and G0() still run.
            if (xDataRange != null && yDataRange != null && surface != null) {
                view.J0(view.G, surface, xDataRange, yDataRange);
            }

            L3.c_2.a(view.y);
            view.K0();
            // G0() runs last, after J0 and K0(), in the false branch only.
            view.G0();

        }

        int i = b_2.L;
    }
}
