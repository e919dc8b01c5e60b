package backend;

/**
 * Stand-in for the transport that a backend factory of Google datatransport (an AAR this build
 * can't use) builds, named as the project's copy of datatransport names it: a type only.
 */
public interface Backend {
}
