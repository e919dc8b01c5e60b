package app.chart;

/**
 * <p>
 * Composite interface for surface components, combining {@link I3.k_2} and
 * {@link c3.g_2}.
 * </p>
 */
public interface Surface extends I3.k_2, c3.g_2 {
}
