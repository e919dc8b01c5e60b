/*
 * Runs on the runtime's executor. Finds the backend by the context's backend name in
 * runtime.clock; when none is registered, it logs a warning and the event goes no further.
 * Otherwise the backend decorates the event, and an EventPersistTask carrying the decorated event
 * runs inside the guard's critical section. Any exception is logged with its message rather than
 * rethrown.
 */
package transport.runtime;

import backends.TransportBackend;
import storage.StorageSpaceValidator;
import transport.BackendTransportContext;
import transport.BaseEvent;
import transport.Event;
import transport.TransportContext;

import java.util.logging.Logger;

/**
 * Looks up the backend registered for the context and hands the decorated event on for persistence.
 */
public final class DispatchTask implements Runnable {
    public final BaseEvent event;
    public final TransportContext request;
    public final StorageSpaceValidator callback;
    public final TransportRuntime runtime;

    public DispatchTask(TransportRuntime runtime, BackendTransportContext request, StorageSpaceValidator callback, Event event) {
        this.runtime = runtime;
        this.request = request;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final void run() {
        TransportRuntime runtime = this.runtime;
        TransportContext request = this.request;
        BaseEvent event = this.event;
        Logger logger = TransportRuntime.logger;
        try {
            // The registry is keyed by the backend name taken from the transport context.
            TransportBackend backendResponse = runtime.clock.get(request.getBackendName());
            if (backendResponse == null) {
                String message = "Transport backend '" + request.getBackendName() + "' is not registered";
                logger.warning(message);
                new IllegalArgumentException(message);
            } else {
                Event next = backendResponse.decorate((Event) event);
                runtime.eventBus.runCriticalSection(new EventPersistTask(runtime, (BackendTransportContext) request, next));
            }
        } catch (Exception e) {
            // Only the exception message is logged; the event is not retried.
            logger.warning("Error scheduling event " + e.getMessage());
        }
    }
}
