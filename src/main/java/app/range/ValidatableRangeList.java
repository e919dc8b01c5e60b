/*
 * Deprecated range value list that also carries the validity and emptiness checks.
 */
package app.range;

@Deprecated
public interface ValidatableRangeList<T extends Comparable<T>> extends RangeList<T>, Validatable2 {

}
