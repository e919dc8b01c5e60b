package app.chart;

import properties.Property;

import com.scichart.charting.visuals.annotations.AnnotationBase;
import com.scichart.charting.visuals.annotations.AnnotationSurfaceEnum;
import chart.ChartSurface;
import chart.ChartModifier;

/**
 * <p>
 * A {@link q_2.a_2} that reacts to changes of the owning annotation's Y-axis
 * id. While {@code view.B.k} is set and the annotation is placed on the
 * {@link e#YAxis} surface, the annotation is detached from the old axis and
 * attached to the new one. The new axis is then stored in {@code view.E} and
 * the annotation is redrawn.
 * </p>
 */
public final class YAxisChangeListener implements Property.ValueListener {
    /**
     * The owning view that handles Y-axis changes.
     */
    public final AnnotationBase view;

    /**
     * Constructs a YAxisChangeListener for the given view.
     *
     * @param view the {@link b_2} to update when the Y-axis id changes
     */
    public YAxisChangeListener(AnnotationBase view) {
        this.view = view;
    }

    @Override
    public final void onPropertyChanged(Object o, Object n) {
        String newId = (String) n;
        // The new axis is resolved before the guard, because view.E is updated with it even when
        // no re-attachment happens.
        ChartSurface newAxis = view.findYAxis(newId);
        AnnotationSurfaceEnum annotationSurface = view.getAnnotationSurface();
        if (view.services.attached && annotationSurface == AnnotationSurfaceEnum.YAxis) {
            // If f0 finds no old axis or it has no target, the detach is skipped. The attach to
            // the new target still proceeds.
            ChartSurface oldAxis = view.findYAxis((String) o);
            ChartModifier oldTarget = oldAxis != null ? oldAxis.getRenderState() : null;
            if (oldTarget != null)
                oldTarget.removeView(view);

            ChartModifier newTarget = newAxis != null ? newAxis.getRenderState() : null;
            if (newTarget != null)
                newTarget.addView(view);
        }
        // This runs whatever the flag or surface is, so view.E always follows the latest id and a
        // redraw always follows.
        view.yAxis = newAxis;
        view.refresh();
    }
}
