// Stand-in for the chart library's linear coordinate calculators (commercial AAR): data value to
// pixel along an axis of the given length; reversed puts the maximum at pixel 0, as a vertical
// axis does.
package app.series;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;

public class LinearSeriesInfo implements ICoordinateCalculator {

    public final double min;
    public final double max;
    public final int length;
    public final boolean reversed;

    public LinearSeriesInfo(double min, double max, int length, boolean reversed) {
        this.min = min;
        this.max = max;
        this.length = length;
        this.reversed = reversed;
    }

    /** The axis fraction of a value in this calculator's space. */
    protected double toSpace(double value) {
        return value;
    }

    protected double fromSpace(double value) {
        return value;
    }

    @Override
    public double getMinAsDouble() {
        return min;
    }

    @Override
    public double getMaxAsDouble() {
        return max;
    }

    @Override
    public float getCoordinate(double dataValue) {
        double lo = toSpace(min);
        double fraction = (toSpace(dataValue) - lo) / (toSpace(max) - lo);
        return (float) (length * (reversed ? 1 - fraction : fraction));
    }

    @Override
    public double getDataValue(float pixel) {
        double fraction = pixel / (double) length;
        if (reversed) fraction = 1 - fraction;
        double lo = toSpace(min);
        return fromSpace(lo + fraction * (toSpace(max) - lo));
    }

    @Override
    public int getLength() {
        return length;
    }
}
