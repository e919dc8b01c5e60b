// Stand-in for the chart library's numeric precision helper (an internal class of the commercial
// chart AAR): zero tests with a tolerance.
package app.watermark;

public final class Precision {

    private static final double DOUBLE_EPSILON = 1e-13;
    private static final float FLOAT_EPSILON = 1e-6f;

    private Precision() {
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < DOUBLE_EPSILON;
    }

    public static boolean isZero(float value) {
        return Math.abs(value) < FLOAT_EPSILON;
    }
}
