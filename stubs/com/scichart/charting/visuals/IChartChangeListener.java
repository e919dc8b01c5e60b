// Stand-in for the chart library's chart-change listener (commercial AAR): told when a surface's
// collections of a given kind gain or lose items, or are cleared.
package com.scichart.charting.visuals;

import collection.CollectionChange;

public interface IChartChangeListener {
    void onCollectionChanged(int type, CollectionChange<?> change);

    void onCollectionCleared(int type);
}
