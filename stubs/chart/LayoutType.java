// Stand-in for the chart library's axis layout type (commercial AAR).
package chart;

public enum LayoutType {
    None
}
