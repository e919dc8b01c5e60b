package chart.ui;

/**
 * Declares no members of its own and only joins the four inherited interfaces.
 */
public interface ChartSurfaceApi extends I3.f_2, I3.j_2, I3.k_2, c3.g_2 {
}
