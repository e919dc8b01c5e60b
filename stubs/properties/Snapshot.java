// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
// A snapshot names the owner whose properties changed together.
package properties;

import app.framework.PropertyOwner;

public final class Snapshot {

    public final PropertyOwner owner;

    public Snapshot(PropertyOwner owner) {
        this.owner = owner;
    }
}
