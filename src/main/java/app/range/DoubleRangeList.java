/*
 * List of Double range values that can export them as a primitive double array.
 */
package app.range;

public interface DoubleRangeList extends RangeList<Double> {
    double[] toDoubleArray();
}
