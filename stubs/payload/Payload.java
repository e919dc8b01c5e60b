package payload;

/**
 * Stand-in for the payload type of the events that Firebase sends through datatransport
 * (AARs this build can't use), named as its callers name it: a type only.
 */
public interface Payload {
}
