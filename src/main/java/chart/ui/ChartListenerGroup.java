/*
 * Passes each collection change or clear to every registered listener in registration order. Every
 * method synchronizes on the group, so adding or removing listeners cannot interleave with a
 * dispatch on another thread.
 */
package chart.ui;

import java.util.ArrayList;
import checks.Guard;
import collection.CollectionChange;
import com.scichart.charting.visuals.IChartChangeListener;
import com.scichart.charting.visuals.IChartChangeService;

public final class ChartListenerGroup implements IChartChangeService {
	/**
	 * Raw list that holds only the IChartChangeListener instances accepted by addListener, with no
	 * duplicates.
	 */
	public final ArrayList listeners = new ArrayList<>();

	@Override
	public final synchronized void onCollectionChanged(int type, CollectionChange item) {
		// The size is re-read on each pass and the lock is reentrant. A listener that adds another
		// listener during dispatch therefore causes the new one to be called in the same round.
		for(int index = 0; index < listeners.size(); ++index) {
			((IChartChangeListener)this.listeners.get(index)).onCollectionChanged(type, item);
		}
	}

	@Override
	public final synchronized void onCollectionCleared(int type) {
		for(int index = 0; index < listeners.size(); ++index) {
			((IChartChangeListener)this.listeners.get(index)).onCollectionCleared(type);
		}
	}

	@Override
	public final synchronized void removeListener(IChartChangeListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	public final synchronized void addListener(IChartChangeListener listener) {
		// Null is rejected before the duplicate check, and adding a listener that is already
		// present leaves the list unchanged.
		Guard.checkNotNull("listener", listener);
		if(!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}
}
