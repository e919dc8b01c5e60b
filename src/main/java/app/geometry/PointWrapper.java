/*
 * Immutable wrapper that holds one LongPair reference in a public final field.
 */
package app.geometry;

public final class PointWrapper {
    public final LongPair point;

    public PointWrapper(LongPair point) {
        this.point = point;
    }
}
