/*
 * List of Float range values that can export them as a primitive float array.
 */
package app.range;

public interface FloatRangeList extends RangeList<Float> {
    float[] toFloatArray();
}
