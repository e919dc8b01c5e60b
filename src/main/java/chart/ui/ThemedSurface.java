package chart.ui;

import app.chart.style.StyleCallback;
import com.scichart.core.framework.IHitTestable;
import com.scichart.core.framework.IMotionEventPublisher;
import com.scichart.core.framework.IView;

public interface ThemedSurface extends IMotionEventPublisher, IHitTestable, StyleCallback, IView {
	/**
	 * getTheme returns the theme id as an int, not a style object.
	 */
	ModifierSurface getModifierSurface();

	int getTheme();
}
