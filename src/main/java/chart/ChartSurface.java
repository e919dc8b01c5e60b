package chart;

import app.animation.AnimationCallback;
import app.animation.AnimationStyle;
import app.drawing.RenderHost;
import app.drawing.TextStyle;
import app.framework.LayoutAware;
import app.framework.SizeAware;
import app.range.Range;
import app.render.RenderElement;
import app.render.RenderTarget;
import app.series.SeriesInfo;
import app.theme.ThemeAware;
import chart.ui.ChartEventSink;

import java.util.Map;

/**
 * Single contract combining model, rendering, layout, theming, animation and event handling for
 * one chart surface.
 */
public interface ChartSurface extends ChartModel, RenderHost, SurfaceRenderer, SizeAware, LayoutAware, RenderTarget, ThemeAware, RenderElement, ChartEventSink
{
    ChartModifier getRenderState();
    ChartAnimation getAnimation();
    boolean isAnimated();
    boolean isPaused();
    int getZIndex();
    HitTester getHitTester();
    AxisStyle getAxisStyle();
    LabelStyle getLabelStyle();
    void invalidate();
    void refresh();
    void setAntiAliasing(boolean value);
    AxisLayout getLayout();
    void zoomBy(double zoomX, double zoomY);
    boolean isSelected();
    boolean isHighlighted();
    boolean isInverted();
    /**
     * When true, label layout shifts labels inward so they stay inside the strip bounds.
     */
    boolean isClipped();
    boolean isLocked();
    void setEnabled(boolean value);
    void animateTo(float value, AnimationStyle style, AnimationCallback callback);
    TextStyle getRange();
    TextStyle getPrimaryRange();
    Range buildSeriesData(Map<String, SeriesInfo> analytics);
    /**
     * Subtracted from colour map coordinates before labels are positioned.
     */
    int getOffset();
    Integer getOffsetAngle();
    void setOrientation(int orientation);
}
