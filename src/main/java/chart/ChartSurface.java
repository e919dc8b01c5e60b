/*
 * Extends ChartModel with rendering, layout, sizing, theming and event handling for a drawable
 * axis surface. It adds animation, zoom, orientation, visibility flags for three style levels, and
 * tick and coordinate sources wrapped in properties, all abstract.
 */
package chart;

import modes.AxisMode;
import modes.RangeMode;
import com.scichart.charting.visuals.axes.AxisAlignment;
import com.scichart.charting.visuals.axes.AxisTitleOrientation;
import com.scichart.charting.visuals.layout.ILayoutable;
import app.axis.ticks.TickCache;
import app.coordinates.TickCoordinates;
import app.drawing.PaintDecorator;
import app.drawing.StrokeStyle;
import properties.Property;
import app.drawing.RenderHost;
import app.drawing.TextStyle;
import app.framework.SizeAware;
import app.range.Range;
import app.render.RenderElement;
import app.render.RenderTarget;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import app.theme.ThemeAware;
import chart.ui.ChartEventSink;

import java.util.Map;

public interface ChartSurface extends ChartModel, RenderHost, SurfaceRenderer, SizeAware, ILayoutable, RenderTarget, ThemeAware, RenderElement, ChartEventSink
{
    ChartModifier getRenderState();
    ChartAnimation getAnimation();
    boolean isAnimated();
    /**
     * isPaused and getZIndex repeat ChartModel's signatures, so one implementation satisfies both
     * interfaces.
     */
    boolean isPaused();
    int getZIndex();
    AxisAlignment getHitTester();
    AxisStyle getAxisStyle();
    LabelStyle getLabelStyle();
    void invalidate();
    void refresh();
    void setAntiAliasing(boolean value);
    AxisTitleOrientation getLayout();
    void zoomBy(double zoomX, double zoomY);
    boolean isSelected();
    boolean isHighlighted();
    boolean isXAxis();
    boolean isClipped();
    boolean isLocked();
    void setEnabled(boolean value);
    void animateTo(float value, AxisMode style, RangeMode callback);
    TextStyle getRange();
    TextStyle getPrimaryRange();
    /**
     * Consumes a map from String keys to coordinate calculators and yields a single Range.
     */
    Range buildSeriesData(Map<String, ICoordinateCalculator> analytics);
    int getOffset();
    Integer getOffsetAngle();
    void setOrientation(int orientation);
    /**
     * Tick and coordinate sources come back wrapped in Property rather than as plain values.
     */
    Property<TickCache> getTickSource();
    Property<TickCoordinates> getCoordinateSource();
    PaintDecorator getPrimaryStyle();
    StrokeStyle getSecondaryStyle();
    StrokeStyle getTertiaryStyle();
    /**
     * Each of the three style getters above has a matching visibility flag here.
     */
    boolean isPrimaryVisible();
    boolean isSecondaryVisible();
    boolean isTertiaryVisible();
    boolean isFlipped();
    boolean isReversed();
    int getRotationAngle();
    boolean isAlternateSide();
    boolean isHorizontalAxis();
}
