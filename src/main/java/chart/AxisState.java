/*
 * Plain mutable holder of axis flags and tick counts, with no logic.
 */
package chart;

public final class AxisState {
    public boolean isLabelsVisible;
    public int tickSpacing;
    public int tickStepCount;
    public boolean isRangeDirty;
    public boolean isAnimated;
}
