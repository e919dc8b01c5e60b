package chart;

import app.axis.ticks.TickProviderBase;
import app.chart.style.StyleCallback;
import app.colormap.ColorMap;
import app.context.ChartContext;
import app.drawing.PaintDecorator;
import app.drawing.StrokeStyle;
import app.framework.Attachable;
import app.framework.ContextAware;
import app.framework.PropertyOwner;
import app.markers.MarkerStyle;
import app.range.Range;
import app.series.SeriesInfo;
import app.services.ServiceConsumer;

/**
 * Data, range, style and visibility side of a chart, shared with ChartSurface and LayoutSurface.
 */
public interface ChartModel extends ServiceConsumer, ContextAware, PropertyOwner, StyleCallback, Attachable
{
    ChartStyle getStyle();
    ChartContext getRenderContext();
    String getDescription();
    boolean isInteractive();
    SeriesInfo getSeriesInfo();
    int getLabelCount();
    int getTickCount();
    Range<Double> getDoubleValues();
    Range getValues(boolean primary);
    Comparable getValueAt(float value);
    float getOpacity();
    float getOpacityValue();
    PaintDecorator getCoordinateSpace();
    MarkerStyle getMarkerStyle();
    boolean isAutoRange();
    StrokeStyle getPrimaryXAxis();
    StrokeStyle getYAxis();
    StrokeStyle getSecondaryAxis();
    StrokeStyle getPrimaryAxis();
    /**
     * Its coordinates are read by index during label layout, one per label.
     */
    ColorMap getColorMap();
    void setDataBuffer(Range range);
    CharSequence getTitle();
    String getLabelText();
    boolean isTitleVisible();
    String getName();
    boolean isDirty();
    /**
     * Reports whether the model currently holds no data.
     */
    boolean isEmpty();
    void reset();
    Range getXValues();
    Range getYValues();
    Range getHighValues();
    boolean isSorted();
    Comparable getMinimum();
    Comparable getMaximum();
    void animateValues(Range values, long duration);

    int getVisibility();
    void setVisibility(int visibility);

    /**
     * Replaces the value range that the model works with.
     */
    void setValues(Range values);
    void setStrokeThickness(Double width);
    TickProviderBase getPaletteProvider();
    void setStyleProvider(TickProviderBase base);
    SeriesInfo createPoint(Range range);
    boolean hasData();

    boolean isRelative();

    boolean isSelectable();

    boolean isInvalidated();
}
