package guard;

/**
 * Stand-in for the clock that the scheduler factory of Google datatransport (an AAR this build
 * can't use) is handed, named as the project's copy of datatransport names it: a type only.
 */
public interface Guard {
}
