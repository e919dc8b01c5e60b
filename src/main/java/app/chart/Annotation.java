package app.chart;

import app.chart.e;

/**
 * <p>
 * Interface for chart annotations. Provides surface and axis association for
 * annotation rendering.
 * </p>
 */
public interface Annotation extends G3.c_2, p3.b_2, I3.i_2, I3.b_2, AnnotationShape, t3.b_2 {
    /**
     * Binds the annotation to the given surface.
     *
     * @param surface the surface to associate
     */
    void attachSurface(o3.c_2 surface);

    /**
     * Assigns the x- and y-axes to this annotation.
     *
     * @param xAxis the x-axis
     * @param yAxis the y-axis
     */
    void setAxes(v3.n_2 xAxis, v3.n_2 yAxis);

    void setSelected(boolean selected);

    String getXAxisId();

    String getYAxisId();

    /**
     * XAxis or YAxis here decides which axis-id listener re-attaches the annotation when its axis
     * id changes.
     */
    e getAnnotationSurface();

    Comparable getX1();
}
