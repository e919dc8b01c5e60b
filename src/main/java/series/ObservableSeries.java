package series;

import listeners.SeriesListener;

import updates.UpdateSuspendable;

/**
 * Series that exposes its point count and accepts change listeners.
 */
public interface ObservableSeries extends UpdateSuspendable {

    int getCount();

    boolean hasData();
    void removeObserver(SeriesListener observer);

    void addObserver(SeriesListener observer);
}
