/*
 * List of Integer range values that can export them as a primitive int array.
 */
package app.range;

public interface IntegerRangeList extends RangeList<Integer> {
    int[] toIntArray();
}
