/*
 * Gathers the queries and commands a chart element exposes: auto-range mode, data and visible
 * ranges, value lookup at a float coordinate, opacity, stroke and label styles, visibility, zoom
 * limits, tick providers, and state flags such as dirty, empty, sorted or paused. It also inherits
 * service lookup, context access, property ownership, style callbacks, attachment, suspension and
 * invalidation, so an implementer must satisfy all of those contracts together. No method here has
 * a default body.
 */
package chart;

import app.axis.ticks.TickProviderBase;
import app.chart.style.StyleCallback;
import palettes.SeriesStyle;
import rendering.RenderContext;
import app.drawing.PaintDecorator;
import app.drawing.StrokeStyle;
import com.scichart.core.framework.IAttachable;
import com.scichart.core.framework.IInvalidatableElement;
import com.scichart.core.framework.ISuspendable;
import app.framework.ContextAware;
import app.framework.PropertyOwner;
import com.scichart.charting.numerics.labelProviders.ILabelProvider;
import com.scichart.charting.visuals.axes.AutoRange;
import app.range.Range;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.IServiceProvider;

public interface ChartModel extends IServiceProvider, ContextAware, PropertyOwner, StyleCallback, IAttachable, ISuspendable, IInvalidatableElement
{
    AutoRange getAutoRange();
    RenderContext getRenderContext();
    String getDescription();
    boolean isInteractive();
    ICoordinateCalculator getSeriesInfo();
    int getLabelCount();
    int getTickCount();
    Range<Double> getDoubleValues();
    /**
     * The boolean selects between two ranges; which one each value means is left to the
     * implementer.
     */
    Range getValues(boolean primary);
    Comparable getValueAt(float value);
    float getOpacity();
    float getOpacityValue();
    PaintDecorator getCoordinateSpace();
    ILabelProvider getMarkerStyle();
    boolean isAutoRange();
    StrokeStyle getPrimaryXAxis();
    StrokeStyle getYAxis();
    StrokeStyle getSecondaryAxis();
    StrokeStyle getPrimaryAxis();
    SeriesStyle getColorMap();
    void setVisibleRangeLimit(Range range);
    CharSequence getTitle();
    String getLabelText();
    boolean isTitleVisible();
    String getName();
    boolean isDirty();
    boolean isEmpty();
    void reset();
    Range getXValues();
    Range getYValues();
    Range getHighValues();
    boolean isSorted();
    Comparable getMinimum();
    Comparable getMaximum();
    /**
     * Takes a target range and a duration given as a long; its unit is set by implementers.
     */
    void animateValues(Range values, long duration);

    int getVisibility();
    void setVisibility(int visibility);

    void setVisibleRange(Range values);
    void setMinimalZoom(double width);
    TickProviderBase getPaletteProvider();
    /**
     * Takes the same TickProviderBase type that getPaletteProvider returns.
     */
    void setStyleProvider(TickProviderBase base);
    ICoordinateCalculator createPoint(Range range);
    boolean hasData();

    boolean isRelative();

    boolean isSelectable();

    boolean isInvalidated();
    boolean isEnabled();
    int getZIndex();
    boolean isPaused();
}
