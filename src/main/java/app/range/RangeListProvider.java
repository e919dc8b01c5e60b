package app.range;

/**
 * Supplies range lists by index, optionally in a validatable form.
 */
public interface RangeListProvider<T extends Comparable<T>> {
    /**
     * gets a RangeList
     */
    RangeList<T> getRangeList(int rangeIndex);

    /**
     * gets an RangeList that can be validated
     */
    @Deprecated
    ValidatableRangeList<T> getValidatableRangeList(int rangeIndex);
}
