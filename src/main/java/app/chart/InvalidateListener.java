package app.chart;

import com.scichart.charting.visuals.annotations.AnnotationBase;
import properties.ChangeHandler;

/**
 * <p>
 * An {@link I3.h_2} that, while {@code view.b_4.a} is set, schedules a redraw
 * of the view's adorner layer (if available) via
 * {@link I3.j_2#postInvalidate()}.
 * </p>
 */
public final class InvalidateListener implements ChangeHandler {
    /**
     * The owning view; provides access to {@code b_4} and {@code getAdornerLayer()}.
     */
    public final AnnotationBase view;

    /**
     * Constructs an InvalidateListener bound to the given view.
     *
     * @param view the {@link b_2}
     */
    public InvalidateListener(AnnotationBase view) {
        this.view = view;
    }

    @Override
    public final void handleChange() {
        // Nothing happens while view.b_4.a is false or the view has no adorner layer.
        if (view.isSelected.value) {
            AdornerLayer adornerLayer = view.getAdornerLayer();
            if (adornerLayer != null)
                adornerLayer.postInvalidate();
        }
    }
}
