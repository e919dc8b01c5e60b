// Stand-in for a marker supertype of the chart library's axis parts (commercial AAR).
package app.framework;

public interface LayoutAware {
}
