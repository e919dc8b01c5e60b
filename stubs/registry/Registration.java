package registry;

/**
 * Stand-in for the value type of a Firebase components map (an AAR this build can't use; the
 * class is not identified, so it is named as its caller names it): a type only.
 */
public interface Registration {
}
