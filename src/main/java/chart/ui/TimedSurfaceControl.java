/*
 * Contract for a suspendable, invalidatable surface that can zoom to its extents after a delay, be
 * reset, and accept a current time and a duration.
 */
package chart.ui;

import com.scichart.core.framework.IInvalidatableElement;
import com.scichart.core.framework.ISuspendable;

public interface TimedSurfaceControl extends IInvalidatableElement, ISuspendable {
	void zoomExtents(long delay);

	void reset();

	void setCurrentTime(long time);

	void setDuration(long duration);
}
