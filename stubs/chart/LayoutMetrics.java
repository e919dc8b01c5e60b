// Stand-in for the chart library's axis parameters (AxisParams, commercial AAR): the size and
// direction a coordinate calculator is made for.
package chart;

public final class LayoutMetrics {
    public int width;
    public int height;
    public boolean horizontal;
    public boolean flipped;
    public boolean visible;
}
