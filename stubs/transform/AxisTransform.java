// Stand-in for the chart library's axis value transform (an internal class of the commercial chart
// AAR): a logarithmic axis' data value to log space and back.
package transform;

public final class AxisTransform {

    private final double base;

    public AxisTransform(double base) {
        this.base = base;
    }

    public double forward(double value) {
        return Math.log(value) / Math.log(base);
    }

    public double inverse(double value) {
        return Math.pow(base, value);
    }
}
