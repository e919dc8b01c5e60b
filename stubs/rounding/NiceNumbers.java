// Stand-in for the chart library's rounding helpers for ticks (an internal class of the
// commercial chart AAR).
package rounding;

public final class NiceNumbers {

    private NiceNumbers() {
    }

    /** The smallest power of base at or above value. */
    public static double scaleValue(double value, double base, double ignored) {
        return Math.pow(base, Math.ceil(Math.log(value) / Math.log(base) - 1e-9));
    }

    /** The value rounded to the given number of decimal places, dropping float noise. */
    public static double niceStep(double value, int places, boolean roundUp) {
        double scale = Math.pow(10, places);
        return (roundUp ? Math.ceil(value * scale) : Math.round(value * scale)) / scale;
    }

    public static boolean isMultiple(double value, double step) {
        double ratio = value / step;
        return Math.abs(ratio - Math.round(ratio)) < 1e-9;
    }
}
