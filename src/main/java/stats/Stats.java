package stats;

import android.util.Pair;

import java.time.Duration;

/** Summary statistics of a series; R8 outlined them from the movement detector. */
public final class Stats {
    private Stats() {
    }

    public static double mean(double[] values) {
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        return values.length == 0 ? Double.NaN : sum / values.length;
    }

    /** Sample variance (n - 1). */
    public static double variance(double[] values) {
        double mean = mean(values), acc = 0;
        for (double v : values) {
            acc += (v - mean) * (v - mean);
        }
        return acc / (values.length - 1);
    }

    /** The smallest and largest value, NaN for none. */
    public static Pair<Double, Double> minMax(double[] values) {
        double min = Double.NaN, max = Double.NaN;
        for (double v : values) {
            if (!(v >= min)) {
                min = v;
            }
            if (!(v <= max)) {
                max = v;
            }
        }
        return new Pair<>(min, max);
    }

    /** How many samples at the series' mean spacing (timestamps in µs) span the duration; at least 1. */
    public static int windowSize(double[] timestampsUs, Duration duration) {
        int n = timestampsUs.length;
        if (n < 2 || timestampsUs[n - 1] <= timestampsUs[0]) {
            return 1;
        }
        double spacingUs = (timestampsUs[n - 1] - timestampsUs[0]) / (n - 1);
        return (int) Math.max(1, Math.round(duration.toNanos() / 1000.0 / spacingUs));
    }

    // upload and network
    /** The sum of squared deviations from the mean with one more value added. */
    public static double accumulateSquaredDiff(float value, double mean, double sum) {
        return sum + (value - mean) * (value - mean);
    }
}
