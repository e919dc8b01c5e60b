/*
 * Entry point of the transport pipeline: schedule wraps the context, event and callback in a
 * DispatchTask, hands it to the executor and returns at once. The task later reaches the backend
 * registry, guard, persistence and upload scheduler through this runtime's public fields.
 */
package transport.runtime;

import backends.BackendRegistry;
import persistence.EventPersistence;
import storage.StorageSpaceValidator;
import guard.SynchronizationGuard;
import transport.BackendTransportContext;
import transport.Event;
import transport.TransportManager;
import upload.UploadScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TransportRuntime implements Scheduler {
    /**
     * A static logger shared by this class and its tasks, named after TransportManager.
     */
    public static final Logger logger = Logger.getLogger(TransportManager.class.getName());
    public final Executor executor;
    public final UploadScheduler store;
    public final EventPersistence persistence;
    public final SynchronizationGuard eventBus;
    public final BackendRegistry clock;

    public TransportRuntime(Executor executor, BackendRegistry clock, UploadScheduler store, EventPersistence persistence, SynchronizationGuard eventBus) {
        this.executor = executor;
        this.clock = clock;
        this.store = store;
        this.persistence = persistence;
        this.eventBus = eventBus;
    }

    @Override
    public final void schedule(BackendTransportContext request, Event event, StorageSpaceValidator callback) {
        DispatchTask task = new DispatchTask(this, request, callback, event);
        // The work runs on the executor, so schedule does not wait, and errors inside the task
        // never reach the caller.
        this.executor.execute(task);
    }
}
