// Stand-in for the chart library's com.scichart.core.framework.UpdateSuspender (commercial AAR):
// holds an ISuspendable's updates back from construction until close().
package com.scichart.core.framework;

public final class UpdateSuspender implements AutoCloseable {

    private final ISuspendable target;
    private boolean closed;
    /** Whether closing the last suspender lets the target catch up on what it held back. */
    public boolean shouldNotify = true;

    public UpdateSuspender(ISuspendable target) {
        this.target = target;
        target.getUpdateSuspenderCount().incrementAndGet();
    }

    public static boolean isSuspended(ISuspendable target) {
        return target.getUpdateSuspenderCount().get() > 0;
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        if (target.getUpdateSuspenderCount().decrementAndGet() == 0) {
            target.resumeUpdates(this);
        }
    }
}
