package chart.ui;

/**
 * Declares no members of its own and only joins the three inherited interfaces.
 */
public interface ModifierSurface extends I3.f_2, I3.k_2, c3.g_2 {
}
