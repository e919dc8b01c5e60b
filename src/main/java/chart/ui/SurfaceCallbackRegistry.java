/*
 * Contract for registering and removing callbacks about chart surface changes, and for bracketing
 * batches of work between suspendUpdates and resumeUpdates.
 */
package chart.ui;

import chart.ChartSurface;
import collection.CollectionChange;

public interface SurfaceCallbackRegistry {
	void addSurfaceCallback(CollectionChange<ChartSurface> callback);

	void removeSurfaceCallback(CollectionChange<ChartSurface> callback);

	void suspendUpdates();

	void resumeUpdates();
}
