// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
// An owner hears of a batch of property changes through a snapshot.
package app.framework;

import properties.Snapshot;

public interface PropertyOwner {
    Snapshot createSnapshot();

    void onChange(Snapshot snapshot);
}
