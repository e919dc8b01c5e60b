// Stand-in for the chart library's com.scichart.charting.visuals.axes.AxisBase (commercial AAR),
// built on the project's AxisCore: it measures and lays out the axis strip, makes the coordinate
// calculator for it, updates ticks, labels and tick coordinates, fits the visible range to the data,
// and draws labels, tick marks, title and grid lines through the project's axis renderers.
package com.scichart.charting.visuals.axes;

import android.content.Context;
import android.graphics.Rect;

import app.axis.ticks.TickCache;
import app.chart.style.RenderableSeriesStyle;
import app.chart2.AutoRangeCalculator;
import app.coordinates.TickCoordinates;
import app.drawing.CanvasRenderer;
import app.drawing.PaintDecorator;
import app.drawing.RenderContext;
import app.drawing.StrokeStyle;
import app.drawing.TextStyle;
import app.layers.RenderLayers;
import app.matching.TypeMatcher;
import app.range.DoubleRange;
import app.range.Range;
import app.series.LinearSeriesInfo;
import app.watermark.Attachments;

import chart.AdaptiveRenderer;
import chart.AlignedRenderer;
import chart.AxisCore;
import chart.AxisLayoutView;
import chart.AxisStyle;
import chart.BaseTransformer;
import chart.ChartAnimation;
import chart.ChartModel;
import chart.ChartModifier;
import chart.ChartSurface;
import chart.CoordinateConsumer;
import chart.LabelStyle;
import chart.LayoutMetrics;
import chart.StepLineRenderer;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.IServiceContainer;
import com.scichart.core.framework.UpdateSuspender;
import com.scichart.drawing.common.RegionRenderContextWrapper;

import events.ChartEvent;

import modes.AxisMode;
import modes.RangeMode;

import properties.ChangeHandler;
import properties.IntProperty;
import properties.Property;

import java.util.ArrayList;
import java.util.Map;

public abstract class AxisBase<T extends Comparable<T>> extends AxisCore<T> implements ChartSurface {

    /** Tick mark lengths in pixels. */
    private static final int MAJOR_TICK_LENGTH = 8;
    private static final int MINOR_TICK_LENGTH = 4;

    public final ChangeHandler changeListener = this::requestRedraw;
    public final ChangeHandler layoutChangeListener = () -> requestUpdate(true);
    /** Label text pattern; hides AxisCore's band style property of the same name. */
    public final Property<String> labelFormat = new Property<>(changeListener, "0.##");
    public final Property<String> cursorFormat = new Property<>(changeListener, "0.##");
    public final IntProperty divisionCount = new IntProperty(changeListener, 5);
    public AutoRangeCalculator rangeCalculator;
    public TypeMatcher typeMatcher;

    public final AxisLayoutView view;
    /** The chart surface this axis belongs to, once it is attached. */
    public chart.ui.ChartSurface chartSurface;
    /** The current coordinate calculator; null until the axis is laid out. */
    public ICoordinateCalculator mapper;
    public boolean isXAxis;
    public AxisAlignment axisAlignment = AxisAlignment.Auto;
    public AxisTitleOrientation titleOrientation = AxisTitleOrientation.Auto;
    public boolean drawLabels = true;
    public TextStyle tickLabelStyle = new TextStyle(0xff000000, 24f);
    public TextStyle titleStyle = new TextStyle(0xff000000, 28f);
    private final Rect layoutRect = new Rect();
    private final Rect linesBounds = new Rect();
    private final Rect labelsBounds = new Rect();
    private final Rect titleBounds = new Rect();
    private final Property<TickCache> tickSource = new Property<>(changeListener);
    private final Property<TickCoordinates> coordinateSource = new Property<>(changeListener);
    private final AlignedRenderer tickLabels = new AlignedRenderer();
    private final AdaptiveRenderer title = new AdaptiveRenderer();
    private final StepLineRenderer gridLines = new StepLineRenderer();
    private final RegionRenderContextWrapper region = new RegionRenderContextWrapper();
    private boolean autoRangedOnce;

    protected AxisBase(DoubleRange initialRange, AxisLayoutView view) {
        super(initialRange);
        this.view = view;
        if (view != null) view.layoutStrategy = this;
        serviceRegistry.registerService(ChartSurface.class, this);
        majorTicks.value = new com.scichart.drawing.common.SolidPenStyle(0xff000000, false, 1f);
        minorTicks.value = new com.scichart.drawing.common.SolidPenStyle(0xff000000, false, 1f);
        scaleLimit.value = new com.scichart.drawing.common.SolidPenStyle(0x40000000, false, 1f);
        viewportLimit.value = new com.scichart.drawing.common.SolidPenStyle(0x20000000, false, 1f);
        super.labelFormat.value = new com.scichart.drawing.common.SolidBrushStyle(0x10000000);
    }

    public abstract double toDouble(Comparable value);

    public abstract T fromDouble(double value);

    @Override
    public double valueToPosition(Comparable value) {
        return toDouble(value);
    }

    @Override
    public Double positionToValue(double position) {
        return position;
    }

    // ---- services and attachment -------------------------------------------------------------

    @Override
    public void attachTo(IServiceContainer services) {
        serviceRegistry.attachTo(services);
        chartSurface = services.getService(chart.ui.ChartSurface.class);
        for (Object child : children()) Attachments.bind(this, child);
        tickLabels.attachTo(getServices());
        title.attachTo(getServices());
        gridLines.attachTo(getServices());
    }

    @Override
    public void detach() {
        for (Object child : children()) Attachments.unbind(this, child);
        tickLabels.detach();
        title.detach();
        gridLines.detach();
        serviceRegistry.detach();
        chartSurface = null;
    }

    private Object[] children() {
        return new Object[]{seriesType, seriesStyle, dataSource, tickStyle, rangeCalculator, typeMatcher};
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public void resumeUpdates(UpdateSuspender suspender) {
        invalidate(true);
    }

    @Override
    public void apply(RenderableSeriesStyle style) {
        tickLabelStyle = style.getAxisBorderStyle();
        titleStyle = style.getHighlightBorderStyle();
        majorTicks.setValue(style.getSelectedStyle());
        minorTicks.setValue(style.getHoverStyle());
        scaleLimit.setValue(style.getSeriesStrokeStyle());
        viewportLimit.setValue(style.getCursorStyle());
        super.labelFormat.setValue(style.getAxisFillStyle());
    }

    // ---- invalidation -----------------------------------------------------------------------

    /** Asks the chart surface for a new frame; hard invalidation also rebuilds ticks then. */
    @Override
    public void invalidate(boolean hard) {
        if (hard) axisState.isRangeDirty = true;
        chart.ui.ChartSurface surface = chartSurface;
        if (surface != null) surface.invalidateElement();
    }

    @Override
    public void invalidate() {
        invalidate(true);
    }

    public void requestRedraw(boolean hard) {
        invalidate(hard);
    }

    public void requestRedraw() {
        invalidate(false);
    }

    public void requestUpdate(boolean hard) {
        invalidate(hard);
    }

    @Override
    public void refresh() {
        invalidate(true);
    }

    @Override
    public boolean isInvalidated() {
        return axisState.isRangeDirty;
    }

    /** Switches back to ticks computed from the visible range. */
    public void resetTickSettings() {
        dirtyFlag.setValue(true);
    }

    // ---- ranges -------------------------------------------------------------------------------

    /** The range of the data on this axis, grown by growBy; the data range when updateCache. */
    @Override
    public Range getValues(boolean updateCache) {
        AutoRangeCalculator calculator = rangeCalculator;
        if (calculator == null || !calculator.isAttached()) return getHighValues();
        if (isXAxis) {
            DoubleRange range = new DoubleRange();
            calculator.updateRange(range, updateCache);
            return range;
        }
        return calculator.calculateRange(null);
    }

    /** Fits the visible range to the data when the auto-range mode asks for it. */
    public void updateAutoRange() {
        AutoRange mode = getAutoRange();
        if (mode == AutoRange.Always || (mode == AutoRange.Once && !autoRangedOnce)) {
            Range range = getValues(true);
            if (isValidRange(range) && !range.isAtZero()) {
                autoRangedOnce = true;
                visibleRange.setDoubleRange(range.getMinDouble(), range.getMaxDouble());
            }
        }
    }

    @Override
    public boolean isValidRange(Range range) {
        return isValid(range);
    }

    public boolean isValid(Range range) {
        return super.isValidRange(range);
    }

    @Override
    public boolean isAutoRange() {
        return drawLabels;
    }

    @Override
    public void reset() {
        autoRangedOnce = false;
        visibleRange.setDoubleRange(getHighValues().getMinDouble(), getHighValues().getMaxDouble());
    }

    @Override
    public void zoomBy(double minFraction, double maxFraction) {
        if (mapper == null) return;
        createRenderer(mapper).accept(minFraction, maxFraction, visibleRange);
    }

    /** Scrolls the visible range by a number of pixels in the direction of growing values. */
    @Override
    public void animateTo(float pixels, AxisMode clipMode, RangeMode target) {
        if (mapper == null || mapper.getLength() == 0) return;
        double shift = -pixels * (mapper.getMaxAsDouble() - mapper.getMinAsDouble()) / mapper.getLength();
        Range range = visibleRange;
        double min = range.getMinDouble() + shift;
        double max = range.getMaxDouble() + shift;
        if (clipMode != AxisMode.None && pendingRange != null) {
            double span = max - min;
            if (clipMode != AxisMode.ClipAtMax && min < pendingRange.getMinDouble()) {
                min = pendingRange.getMinDouble();
                max = min + span;
            }
            if (clipMode != AxisMode.ClipAtMin && max > pendingRange.getMaxDouble()) {
                max = pendingRange.getMaxDouble();
                min = max - span;
            }
        }
        range.setDoubleRange(min, max);
    }

    // ---- coordinate calculators ---------------------------------------------------------------

    /** A calculator from min to max over the metrics' length. */
    public ICoordinateCalculator createDataPoint(LayoutMetrics metrics, double min, double max) {
        int length = metrics.horizontal ? metrics.width : metrics.height;
        return new LinearSeriesInfo(min, max, length, !(metrics.horizontal ^ metrics.flipped));
    }

    public CoordinateConsumer createRenderer(ICoordinateCalculator calculator) {
        return new BaseTransformer<>(calculator);
    }

    private LayoutMetrics metrics() {
        LayoutMetrics metrics = new LayoutMetrics();
        metrics.width = getLayoutWidth();
        metrics.height = getLayoutHeight();
        metrics.horizontal = isLocked();
        metrics.flipped = isFlipped();
        metrics.visible = getVisibility() == 0;
        return metrics;
    }

    @Override
    public ICoordinateCalculator createPoint(Range range) {
        return createDataPoint(metrics(), range.getMinDouble(), range.getMaxDouble());
    }

    @Override
    public ICoordinateCalculator getSeriesInfo() {
        return mapper;
    }

    @Override
    public Range buildSeriesData(Map<String, ICoordinateCalculator> calculators) {
        return rangeCalculator.calculateRange(calculators);
    }

    // ---- ticks and labels ---------------------------------------------------------------------

    /** Recomputes ticks, label texts and their pixel positions for the visible range. */
    @Override
    public void updateTicks() {
        if (dataSource == null || !hasData()) return;
        if (!dataSource.isAttached()) dataSource.attachTo(getServices());
        dataSource.onSettingsChanged();
        TickCache ticks = dataSource.cache;
        tickSource.value = ticks;
        ArrayList<CharSequence> labels = getRenderContext().labels;
        labels.clear();
        if (tickStyle != null) {
            if (!tickStyle.isAttached()) tickStyle.attachTo(getServices());
            for (int i = 0; i < ticks.majorValues.size(); i++) labels.add(tickStyle.formatLabel(ticks.majorValues.get(i)));
        }
        axisState.isRangeDirty = false;
        updateCoordinates();
    }

    private void updateCoordinates() {
        if (mapper == null || tickSource.value == null) return;
        seriesStyle.update(tickSource.value, mapper);
        coordinateSource.value = seriesStyle.coordinates;
    }

    /** The thickness of the axis strip: tick marks, labels and title. */
    public int getRequiredSize() {
        if (getVisibility() != 0) return 0;
        updateTicks();
        measureRenderers();
        boolean horizontal = isLocked();
        int size = MAJOR_TICK_LENGTH;
        if (tickLabels.contentRenderer != null) {
            size += horizontal ? tickLabels.contentRenderer.measuredHeight : tickLabels.contentRenderer.measuredWidth;
        }
        if (title.renderer != null) size += horizontal ? title.renderer.measuredHeight : title.renderer.measuredWidth;
        return size;
    }

    private void measureRenderers() {
        tickLabels.release();
        tickLabels.updateState(this);
        tickLabels.contentRenderer.textPaint.setTextSize(tickLabelStyle.textSize);
        tickLabels.contentRenderer.textPaint.setColor(tickLabelStyle.color);
        tickLabels.contentRenderer.textPaint.setAntiAlias(true);
        if (drawLabels) {
            tickLabels.contentRenderer.measureLabels(getRenderContext().labels, tickLabels.contentRenderer.textPaint, new LabelStyle(), getOffsetAngle());
        }
        tickLabels.anchorRenderer.setOffsets(MAJOR_TICK_LENGTH);
        title.release();
        title.updateState(this);
        title.renderer.measure(this);
    }

    // ---- layout -------------------------------------------------------------------------------

    @Override
    public void setLayoutBounds(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
        if (view != null) view.setLayoutBounds(left, top, right, bottom);
    }

    /** Makes the coordinate calculator for a length along the axis and arranges the strip. */
    public void layoutAxis(int length, int thickness) {
        boolean horizontal = isLocked();
        LayoutMetrics metrics = new LayoutMetrics();
        metrics.width = horizontal ? length : thickness;
        metrics.height = horizontal ? thickness : length;
        metrics.horizontal = horizontal;
        metrics.flipped = isFlipped();
        metrics.visible = getVisibility() == 0;
        mapper = createDataPoint(metrics, visibleRange.getMinDouble(), visibleRange.getMaxDouble());
        if (axisState.isRangeDirty || tickSource.value == null) updateTicks();
        updateCoordinates();
        if (getVisibility() != 0 || tickLabels.contentRenderer == null) return;
        Rect bounds = new Rect(0, 0, metrics.width, metrics.height);
        int titleSize = horizontal ? title.renderer.measuredHeight : title.renderer.measuredWidth;
        Rect strip = new Rect(bounds);
        boolean farSide = horizontal ? getHitTester() == AxisAlignment.Top : getHitTester() == AxisAlignment.Left;
        if (horizontal) {
            if (farSide) strip.top += titleSize; else strip.bottom -= titleSize;
            titleBounds.set(0, farSide ? 0 : strip.bottom, bounds.right, farSide ? strip.top : bounds.bottom);
        } else {
            if (farSide) strip.left += titleSize; else strip.right -= titleSize;
            titleBounds.set(farSide ? 0 : strip.right, 0, farSide ? strip.left : bounds.right, bounds.bottom);
        }
        tickLabels.alignStrategy.align(tickLabels.contentRenderer, tickLabels.anchorRenderer, labelsBounds, linesBounds, strip);
        tickLabels.clipBounds.set(labelsBounds);
        tickLabels.contentBounds.set(linesBounds);
        TickCoordinates coordinates = coordinateSource.value;
        if (coordinates != null) {
            tickLabels.contentRenderer.layoutLabels(labelsBounds.width(), labelsBounds.height(), this);
            tickLabels.contentRenderer.visibleIndices.clear();
            for (int i = 0; i < tickLabels.contentRenderer.labels.size(); i++) tickLabels.contentRenderer.visibleIndices.add(i);
            tickLabels.anchorRenderer.primaryAxis = getPrimaryXAxis();
            tickLabels.anchorRenderer.secondaryAxis = getYAxis();
            tickLabels.anchorRenderer.buildSegments(tickLabels.anchorRenderer.primaryValues, isDirty() ? coordinates.upper : new com.scichart.core.model.FloatValues(), MAJOR_TICK_LENGTH, linesBounds.width(), linesBounds.height(), 0);
            tickLabels.anchorRenderer.buildSegments(tickLabels.anchorRenderer.secondaryValues, isTitleVisible() ? coordinates.lower : new com.scichart.core.model.FloatValues(), MINOR_TICK_LENGTH, linesBounds.width(), linesBounds.height(), 0);
        }
        title.renderer.applyGravity(titleBounds, this);
    }

    @Override
    public Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public int getLayoutHeight() {
        return layoutRect.height();
    }

    // ---- drawing ------------------------------------------------------------------------------

    /** Draws labels, tick marks and title into the axis' layout rectangle. */
    @Override
    public void attachTo(CanvasRenderer renderer, RenderContext assets) {
        if (getVisibility() != 0 || tickLabels.contentRenderer == null) return;
        region.begin(renderer, layoutRect, true);
        try {
            tickLabels.attachTo(region, assets);
            title.attachTo(region, assets);
        } finally {
            region.end();
        }
    }

    /** Queues the grid lines and bands for a series area of the given size. */
    public void drawGridLines(RenderLayers layers, int areaWidth, int areaHeight) {
        if (coordinateSource.value == null || tickSource.value == null) return;
        gridLines.computeBuffers(areaWidth, areaHeight);
        gridLines.renderTo(null, null, layers);
    }

    @Override
    public void renderTo(CanvasRenderer renderer, RenderContext assets, RenderLayers layers) {
        gridLines.renderTo(renderer, assets, layers);
    }

    @Override
    public void handleEvent(ChartEvent event) {
    }

    // ---- the axis' look and orientation -------------------------------------------------------

    @Override
    public Property<TickCache> getTickSource() {
        return tickSource;
    }

    @Override
    public Property<TickCoordinates> getCoordinateSource() {
        return coordinateSource;
    }

    @Override
    public PaintDecorator getPrimaryStyle() {
        return getCoordinateSpace();
    }

    @Override
    public StrokeStyle getSecondaryStyle() {
        return getSecondaryAxis();
    }

    @Override
    public StrokeStyle getTertiaryStyle() {
        return getPrimaryAxis();
    }

    @Override
    public boolean isPrimaryVisible() {
        return isPaused();
    }

    @Override
    public boolean isSecondaryVisible() {
        return isSelectable();
    }

    @Override
    public boolean isTertiaryVisible() {
        return isInteractive();
    }

    @Override
    public TextStyle getRange() {
        return tickLabelStyle;
    }

    @Override
    public TextStyle getPrimaryRange() {
        return titleStyle;
    }

    /** The side the axis sits on; Auto stands for the bottom of an X axis and the right of a Y axis. */
    @Override
    public AxisAlignment getHitTester() {
        if (axisAlignment != AxisAlignment.Auto) return axisAlignment;
        return isXAxis ? AxisAlignment.Bottom : AxisAlignment.Right;
    }

    @Override
    public boolean isLocked() {
        return isHorizontalAxis();
    }

    /** True for an axis at the top or bottom. */
    @Override
    public boolean isHorizontalAxis() {
        AxisAlignment alignment = getHitTester();
        return alignment == AxisAlignment.Top || alignment == AxisAlignment.Bottom;
    }

    @Override
    public boolean isXAxis() {
        return isXAxis;
    }

    @Override
    public boolean isAlternateSide() {
        return isLocked();
    }

    /** Whether tick labels sit inside the chart instead of outside the axis line. */
    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public boolean isFlipped() {
        return isSorted();
    }

    @Override
    public boolean isReversed() {
        return !isLocked();
    }

    @Override
    public AxisTitleOrientation getLayout() {
        return titleOrientation;
    }

    /** The gravity of the title inside its strip. */
    @Override
    public int getRotationAngle() {
        return 17;
    }

    @Override
    public Integer getOffsetAngle() {
        return 0;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public boolean isClipped() {
        return true;
    }

    @Override
    public ChartModifier getRenderState() {
        return view;
    }

    @Override
    public ChartAnimation getAnimation() {
        return () -> seriesType instanceof animation.AnimatedSeries && ((animation.AnimatedSeries) seriesType).pending;
    }

    @Override
    public AxisStyle getAxisStyle() {
        return null;
    }

    @Override
    public LabelStyle getLabelStyle() {
        return new LabelStyle();
    }

    @Override
    public int getTickCount() {
        return tickSource.value == null ? 0 : tickSource.value.majorValues.size();
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    /** Whether this is the first, primary axis of its direction on the surface. */
    @Override
    public boolean isHighlighted() {
        chart.ui.ChartSurface surface = chartSurface;
        return surface == null || (isXAxis ? surface.getXAxes() : surface.getYAxes()).indexOf(this) <= 0;
    }

    @Override
    public void setAntiAliasing(boolean value) {
    }

    @Override
    public void setEnabled(boolean value) {
        enabledFlag.setValue(value);
    }

    @Override
    public void setOrientation(int orientation) {
        lockedFlag.setValue(orientation != 0);
    }
}
