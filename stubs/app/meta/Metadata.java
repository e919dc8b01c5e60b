package app.meta;

/**
 * Stand-in for the remote-logging SDK's base type of a value sent along with a record.
 */
public abstract class Metadata {
}
