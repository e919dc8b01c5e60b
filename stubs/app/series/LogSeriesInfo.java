// Stand-in for the chart library's logarithmic coordinate calculator base (commercial AAR): maps
// in log space of the given base.
package app.series;

public abstract class LogSeriesInfo extends LinearSeriesInfo {

    public final double base;

    protected LogSeriesInfo(double min, double max, double base, int length, boolean reversed) {
        super(min, max, length, reversed);
        this.base = base;
    }

    public double transform(double value) {
        return Math.log(value) / Math.log(base);
    }

    public double inverseTransform(double value) {
        return Math.pow(base, value);
    }

    @Override
    protected double toSpace(double value) {
        return transform(value);
    }

    @Override
    protected double fromSpace(double value) {
        return inverseTransform(value);
    }
}
