// Stand-in for the chart library's com.scichart.core.framework.ISuspendable (commercial AAR): an
// object whose change notifications can be held back while an UpdateSuspender is open.
package com.scichart.core.framework;

import java.util.concurrent.atomic.AtomicInteger;

public interface ISuspendable {

    AtomicInteger getUpdateSuspenderCount();

    /** Called when the last open suspender closes. */
    void resumeUpdates(UpdateSuspender suspender);

    default UpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }
}
