package chart.ui;

public interface ThemedSurface extends r3.b_2, I3.d_2, O3.c_2, I3.f_2, p3.b_2, I3.j_2 {
	/**
	 * getTheme returns the theme id as an int, not a style object.
	 */
	ModifierSurface getModifierSurface();

	int getTheme();
}
