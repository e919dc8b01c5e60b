package app.chart;

import app.chart.style.StyleCallback;
import chart.ChartSurface;
import com.scichart.charting.visuals.annotations.AnnotationSurfaceEnum;
import com.scichart.charting.visuals.annotations.IAnnotationSurface;
import com.scichart.core.IServiceProvider;
import com.scichart.core.framework.IAttachable;
import com.scichart.core.framework.ISuspendable;

/**
 * <p>
 * Interface for chart annotations. Provides surface and axis association for
 * annotation rendering.
 * </p>
 */
public interface Annotation extends IServiceProvider, StyleCallback, ISuspendable, IAttachable, AnnotationShape {
    /**
     * Binds the annotation to the given surface.
     *
     * @param surface the surface to associate
     */
    void attachSurface(IAnnotationSurface surface);

    /**
     * Assigns the x- and y-axes to this annotation.
     *
     * @param xAxis the x-axis
     * @param yAxis the y-axis
     */
    void setAxes(ChartSurface xAxis, ChartSurface yAxis);

    void setSelected(boolean selected);

    String getXAxisId();

    String getYAxisId();

    /**
     * XAxis or YAxis here decides which axis-id listener re-attaches the annotation when its axis
     * id changes.
     */
    AnnotationSurfaceEnum getAnnotationSurface();

    Comparable getX1();
}
