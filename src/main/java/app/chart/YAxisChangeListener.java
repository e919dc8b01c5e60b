package app.chart;

import I3.q_2;

import app.chart.b_2;
import app.chart.e;
import chart.n_2;
import chart.t_2;

/**
 * <p>
 * A {@link q_2.a_2} that reacts to changes of the owning annotation's Y-axis
 * id. While {@code view.B.k} is set and the annotation is placed on the
 * {@link e#YAxis} surface, the annotation is detached from the old axis and
 * attached to the new one. The new axis is then stored in {@code view.E} and
 * the annotation is redrawn.
 * </p>
 */
public final class YAxisChangeListener implements q_2.a_2 {
    /**
     * The owning view that handles Y-axis changes.
     */
    public final b_2 view;

    /**
     * Constructs a YAxisChangeListener for the given view.
     *
     * @param view the {@link b_2} to update when the Y-axis id changes
     */
    public YAxisChangeListener(b_2 view) {
        this.view = view;
    }

    @Override
    public final void a(Object o, Object n) {
        String newId = (String) n;
        // The new axis is resolved before the guard, because view.E is updated with it even when
        // no re-attachment happens.
        n_2 newAxis = view.f0(newId);
        e annotationSurface = view.getAnnotationSurface();
        if (view.B.k && annotationSurface == e.YAxis) {
            // If f0 finds no old axis or it has no target, the detach is skipped. The attach to
            // the new target still proceeds.
            n_2 oldAxis = view.f0((String) o);
            t_2 oldTarget = oldAxis != null ? oldAxis.b0() : null;
            if (oldTarget != null)
                ((z3.b_2) oldTarget).b2(view);

            t_2 newTarget = newAxis != null ? newAxis.b0() : null;
            if (newTarget != null)
                ((z3.b_2) newTarget).K0(view);
        }
        // This runs whatever the flag or surface is, so view.E always follows the latest id and a
        // redraw always follows.
        view.E = newAxis;
        view.G0();
    }
}
