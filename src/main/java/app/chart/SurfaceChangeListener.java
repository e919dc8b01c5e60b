package app.chart;

import I3.k_2;
import I3.q_2;

import app.chart.b_2;
import app.chart.e;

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
public final class SurfaceChangeListener implements q_2.a_2 {
    /**
     * The owning view.
     */
    public final b_2 view;

    /**
     * Constructs a SurfaceChangeListener tied to the given view.
     *
     * @param view the {@link b_2} to move between surfaces
     */
    public SurfaceChangeListener(b_2 view) {
        this.view = view;
    }

    @Override
    public final void a(Object o, Object n) {
        // When the flag is false nothing happens at all: no move and no G0(). This differs from
        // the axis-id listeners, which always redraw.
        if (view.B.k) {
            e oldAxisName = (e) o;
            // A null from T() skips only that side. A view can be removed from the old surface
            // without being added to a new one.
            k_2 oldSurface = view.T(oldAxisName);
            if (oldSurface != null)
                oldSurface.b2(view);

            e newAxisName = (e) n;
            k_2 newSurface = view.T(newAxisName);
            if (newSurface != null)
                newSurface.K0(view);

            view.G0();
        }
    }
}
