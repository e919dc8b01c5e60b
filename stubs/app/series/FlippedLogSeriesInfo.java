// Stand-in for one of the chart library's logarithmic coordinate calculators (commercial AAR):
// the minimum at pixel 0, as on a horizontal axis.
package app.series;

public final class FlippedLogSeriesInfo extends LogSeriesInfo {
    public FlippedLogSeriesInfo(double min, double max, double base, int width, int height, boolean horizontal, boolean visible, boolean flipped) {
        super(min, max, base, horizontal ? width : height, false);
    }
}
