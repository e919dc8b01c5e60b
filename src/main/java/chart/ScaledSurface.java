/*
 * Layout surface exposing a scale factor, wrapped on demand into a new AxisTransform.
 */
package chart;

public interface ScaledSurface extends LayoutSurface
{
    double getScaleFactor();

    default transform.AxisTransform getTransform() {
        return new transform.AxisTransform(getScaleFactor());
    }
}
