package stats;

/** Running sum of squared deviations; R8 outlined it from the recording service. */
public final class Variance {
    private Variance() {
    }

    /** acc plus the squared distance of x from the mean. */
    public static double accumulate(double x, double mean, double acc) {
        return acc + (x - mean) * (x - mean);
    }
}
