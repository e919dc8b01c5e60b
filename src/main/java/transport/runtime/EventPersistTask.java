/*
 * Runs inside the synchronization guard, so persisting and scheduling happen in one critical
 * section; it returns null because the caller needs no result.
 */
package transport.runtime;

import guard.SynchronizationGuard;
import transport.BackendTransportContext;
import transport.BaseEvent;
import transport.TransportContext;

/**
 * Stores the event and schedules the upload for its context.
 */
public final class EventPersistTask implements SynchronizationGuard.CriticalSection {
    public final TransportContext request;
    public final BaseEvent event;
    public final TransportRuntime runtime;

    public EventPersistTask(TransportRuntime runtime, BackendTransportContext request, BaseEvent event) {
        this.runtime = runtime;
        this.request = request;
        this.event = event;
    }

    @Override
    public final Object execute() {
        TransportRuntime runtime = this.runtime;
        BaseEvent event = this.event;
        TransportContext request = this.request;
        runtime.persistence.persist((BackendTransportContext) request, event);
        // Scheduled only after persist returns, so the upload is queued for an event that is
        // already stored.
        runtime.store.schedule(request, 1);
        return null;
    }
}
