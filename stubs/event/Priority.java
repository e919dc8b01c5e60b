package event;

/**
 * Stand-in for the event priority of Google datatransport (an AAR this build can't use), named as the project's copy of datatransport names it.
 */
public enum Priority {
    DEFAULT
}
