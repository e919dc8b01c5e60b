// Stand-in for an axis style type of the chart library (commercial AAR) that the axis interface
// names and nothing reads.
package chart;

public interface AxisStyle {
}
