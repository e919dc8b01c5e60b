package backends;

import transport.Event;

/**
 * Stand-in for a transport backend of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it.
 */
public interface TransportBackend {
    /** Adds the backend's own fields to an event before it is stored. */
    Event decorate(Event event);
}
