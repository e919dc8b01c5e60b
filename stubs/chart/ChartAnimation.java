// Stand-in for the chart library's axis animation state (commercial AAR): what an axis reports as
// its running visible-range animation.
package chart;

public interface ChartAnimation {
    boolean isRunning();
}
