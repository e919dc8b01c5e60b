package transport.runtime;

import storage.StorageSpaceValidator;
import transport.BackendTransportContext;
import transport.Event;

/**
 * Hands events to the backend registered for their transport context.
 */
public interface Scheduler {

  /**
   * Implementations may return before the event reaches its backend.
   */
  void schedule(BackendTransportContext transportContext, Event event, StorageSpaceValidator callback);
}
