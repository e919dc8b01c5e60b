/*
 * List of Long range values that can export them as a primitive long array.
 */
package app.range;

public interface LongRangeList extends RangeList<Long> {
    long[] toLongArray();
}
