package app.chart;

import app.chart.b_2;

/**
 * {@code RedrawListener} is an {@link I3.h_2} that calls {@link b_2#G0()} on
 * the owning annotation whenever it is invoked.
 */
public final class RedrawListener implements I3.h_2 {
    /**
     * The annotation to redraw.
     */
    public final b_2 view;

    /**
     * Constructs a RedrawListener.
     *
     * @param view the annotation to redraw when notified.
     */
    public RedrawListener(b_2 view) {
        this.view = view;
    }

    @Override
    public final void b() {
        // Every notification calls G0(). There is no change check here.
        view.G0();
    }
}
