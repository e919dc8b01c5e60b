package transport;

/**
 * Stand-in for the internal event value of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it: a type only.
 */
public abstract class Event extends BaseEvent {
}
