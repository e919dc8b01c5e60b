// Stand-in for the chart library's logarithm helper (an internal class of the commercial chart
// AAR).
package app.watermark;

public final class LogScale {

    private LogScale() {
    }

    /** The logarithm of value to the given base. */
    public static double toLog(double value, double base) {
        return Math.log(value) / Math.log(base);
    }
}
