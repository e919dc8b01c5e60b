/*
 * A ChartModel that also reports which LayoutType it uses.
 */
package chart;

public interface LayoutSurface extends ChartModel
{
    LayoutType getLayoutType();
}
