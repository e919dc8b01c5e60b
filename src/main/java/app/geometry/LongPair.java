/*
 * Immutable holder for two long values, exposed as public final fields.
 */
package app.geometry;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
