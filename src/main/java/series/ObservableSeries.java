/*
 * Contract for a suspendable series that reports its point count and lets SeriesListener observers
 * attach or detach.
 */
package series;

import listeners.SeriesListener;

import com.scichart.core.framework.ISuspendable;

public interface ObservableSeries extends ISuspendable {

    int getCount();

    boolean hasData();
    void removeObserver(SeriesListener observer);

    void addObserver(SeriesListener observer);
}
