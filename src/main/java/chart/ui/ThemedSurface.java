/*
 * Base contract for a chart view. It combines service lookup, update suspension, invalidation,
 * context access, motion event publishing, hit testing, style callbacks and view access, and adds
 * the modifier surface and the current theme id read by setTheme and the watermark code.
 */
package chart.ui;

import app.chart.style.StyleCallback;
import app.framework.ContextAware;
import com.scichart.core.IServiceProvider;
import com.scichart.core.framework.IInvalidatableElement;
import com.scichart.core.framework.ISuspendable;
import com.scichart.core.framework.IHitTestable;
import com.scichart.core.framework.IMotionEventPublisher;
import com.scichart.core.framework.IView;

public interface ThemedSurface extends IServiceProvider, ISuspendable, IInvalidatableElement, ContextAware, IMotionEventPublisher, IHitTestable, StyleCallback, IView {
	ModifierSurface getModifierSurface();

	int getTheme();
}
