package app.chart;

import properties.BooleanProperty;

import com.scichart.charting.visuals.annotations.AnnotationBase;

/**
 * {@code FocusChangeListener} is an {@link r_2.a_2} that forwards focus-state
 * changes to the owning annotation so it can add itself to or remove itself
 * from its adorner layer and invoke {@link b_2#z0()}/{@link b_2#A0()}.
 */
public final class FocusChangeListener implements BooleanProperty.Listener {
    /**
     * The annotation that owns this listener. When focus changes, we call
     * {@link b_2#z0()} on focus gain and {@link b_2#A0()} on focus loss.
     */
    public final AnnotationBase view;

    /**
     * Constructs a FocusChangeListener.
     *
     * @param view the annotation to forward focus events to.
     */
    public FocusChangeListener(AnnotationBase view) {
        this.view = view;
    }

    /**
     * Called when the owning annotation's focus state changes.
     * <ul>
     * <li>If {@code focused == true}, retrieves the adorner layer from
     * {@link b_2#getAdornerLayer()} and calls
     * {@link AdornerLayer#addAnnotation(AnnotationShape)} with {@code view}, then
     * invokes {@link b_2#z0()}.</li>
     * <li>If {@code focused == false}, calls
     * {@link AdornerLayer#removeAnnotation(AnnotationShape)} and then
     * {@link b_2#A0()}.</li>
     * </ul>
     *
     * @param focused {@code true} if the view gained focus; {@code false} if it lost
     *                focus.
     */
    @Override
    public final void onPropertyChanged(final boolean focused) {
        if (focused) {
            AdornerLayer layer = view.getAdornerLayer();
            // A missing adorner layer only skips the registration. z0() still runs, so gaining
            // focus does not depend on the layer being present.
            if (layer != null)
                layer.addAnnotation(view);

            // The annotation is added to the layer before z0() runs, so the layer already holds it
            // during that callback.
            view.onFocus();

        } else {
            // The layer is fetched again rather than cached, so removal targets whatever layer the
            // view returns at loss time. A0() runs even without a layer.
            AdornerLayer layer = view.getAdornerLayer();
            if (layer != null)
                layer.removeAnnotation(view);

            view.onFocusLost();
        }
    }
}
