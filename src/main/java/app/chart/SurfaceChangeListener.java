package app.chart;

import com.scichart.core.framework.IViewContainer;
import properties.Property;

import com.scichart.charting.visuals.annotations.AnnotationBase;
import com.scichart.charting.visuals.annotations.AnnotationSurfaceEnum;

/**
 * <p>
 * A {@link q_2.a_2} that listens for changes of the annotation surface and
 * moves the owning {@link b_2} from the old surface to the new one.
 * </p>
 * <p>
 * The listener does nothing unless the view's flag {@code B.k} is true.
 * Otherwise it:
 * </p>
 * <ol>
 * <li>Calls {@code b2(view)} on the old surface instance (if found).</li>
 * <li>Calls {@code K0(view)} on the new surface instance (if found).</li>
 * <li>Calls {@link b_2#G0()}.</li>
 * </ol>
 */
public final class SurfaceChangeListener implements Property.ValueListener {
    /**
     * The owning view.
     */
    public final AnnotationBase view;

    /**
     * Constructs a SurfaceChangeListener tied to the given view.
     *
     * @param view the {@link b_2} to move between surfaces
     */
    public SurfaceChangeListener(AnnotationBase view) {
        this.view = view;
    }

    @Override
    public final void onPropertyChanged(Object o, Object n) {
        // When the flag is false nothing happens at all: no move and no G0(). This differs from
        // the axis-id listeners, which always redraw.
        if (view.services.attached) {
            AnnotationSurfaceEnum oldAxisName = (AnnotationSurfaceEnum) o;
            // A null from T() skips only that side. A view can be removed from the old surface
            // without being added to a new one.
            IViewContainer oldSurface = view.getContainer(oldAxisName);
            if (oldSurface != null)
                oldSurface.removeView(view);

            AnnotationSurfaceEnum newAxisName = (AnnotationSurfaceEnum) n;
            IViewContainer newSurface = view.getContainer(newAxisName);
            if (newSurface != null)
                newSurface.addView(view);

            view.refresh();
        }
    }
}
