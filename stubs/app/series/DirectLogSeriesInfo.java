// Stand-in for one of the chart library's logarithmic coordinate calculators (commercial AAR):
// the maximum at pixel 0, as on a vertical axis.
package app.series;

public final class DirectLogSeriesInfo extends LogSeriesInfo {
    public DirectLogSeriesInfo(double min, double max, double base, int width, int height, boolean horizontal, boolean visible, boolean flipped) {
        super(min, max, base, horizontal ? width : height, true);
    }
}
