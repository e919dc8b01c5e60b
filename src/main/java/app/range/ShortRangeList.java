/*
 * List of Short range values that can export them as a primitive short array.
 */
package app.range;

public interface ShortRangeList extends RangeList<Short> {
    short[] toShortArray();
}
