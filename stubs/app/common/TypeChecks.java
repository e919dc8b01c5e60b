package app.common;

/**
 * Stand-in for the remote-logging SDK's check object; App stores it in AppLogger.checks when the SDK is set up.
 */
public final class TypeChecks {
}
