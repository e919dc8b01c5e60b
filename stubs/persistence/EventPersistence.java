package persistence;

import transport.BackendTransportContext;
import transport.BaseEvent;

/**
 * Stand-in for the event store of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it.
 */
public interface EventPersistence {
    void persist(BackendTransportContext transportContext, BaseEvent event);
}
