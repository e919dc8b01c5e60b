package app.chart;

import com.scichart.charting.visuals.annotations.AnnotationBase;
import properties.ChangeHandler;

/**
 * {@code RedrawListener} is an {@link I3.h_2} that calls {@link b_2#G0()} on
 * the owning annotation whenever it is invoked.
 */
public final class RedrawListener implements ChangeHandler {
    /**
     * The annotation to redraw.
     */
    public final AnnotationBase view;

    /**
     * Constructs a RedrawListener.
     *
     * @param view the annotation to redraw when notified.
     */
    public RedrawListener(AnnotationBase view) {
        this.view = view;
    }

    @Override
    public final void handleChange() {
        // Every notification calls G0(). There is no change check here.
        view.refresh();
    }
}
