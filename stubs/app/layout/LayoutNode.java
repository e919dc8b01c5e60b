package app.layout;

/**
 * Stand-in for the chart library's laid-out child type, under the name app/util uses.
 */
public interface LayoutNode {
}
