package movement;

/** Welfords online algorithm for stream of numbers **/
public final class RunningStats {

    /**
     * The caller updates these fields in place. Sample variance is mutableSumSqDiff /
     * (mutableCount - 1).
     */
    public int mutableCount = 0;
    public double mutableMin = 0.0;
    public double mutableMax = 0.0;
    public double mutableMean = 0.0;
    public double mutableSumSqDiff = 0.0;
}
