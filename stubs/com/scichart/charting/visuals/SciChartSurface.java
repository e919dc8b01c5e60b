// Stand-in for the chart library's com.scichart.charting.visuals.SciChartSurface (commercial AAR),
// built on the project's AbstractChartView: it holds axes, series, annotations and modifiers,
// splits itself into axis strips and the series area, and draws each frame on an
// android.graphics.Canvas through its RenderSurface (the project's AndroidCanvasSurface). It applies
// the licence watermark as the library does.
package com.scichart.charting.visuals;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.chart.AdornerLayer;
import app.chart.Annotation;
import app.chart.style.StyleCache;
import app.drawing.CanvasRenderer;
import app.drawing.PaintDecorator;
import app.drawing.RenderContext;
import app.drawing.RenderView;
import app.drawing.StrokeStyle;
import app.layers.RenderLayers;

import chart.ChartModifier;
import chart.ChartSurface;
import chart.core.ChartRenderable;
import chart.ui.AbstractChartView;
import chart.ui.ChartSurfaceApi;
import chart.ui.LicenseWatermark;
import chart.ui.ModifierSurface;

import com.scichart.charting.model.AnnotationCollection;
import com.scichart.charting.model.AxisCollection;
import com.scichart.charting.model.RenderableSeriesCollection;
import com.scichart.charting.viewportManagers.IViewportManager;
import com.scichart.charting.visuals.annotations.AdornerLayerView;
import com.scichart.charting.visuals.annotations.AnnotationSurface;
import com.scichart.charting.visuals.annotations.IAnnotationSurface;
import com.scichart.charting.visuals.axes.AxisAlignment;
import com.scichart.charting.visuals.axes.AxisBase;
import com.scichart.charting.visuals.layout.ILayoutManager;
import com.scichart.charting.visuals.renderableSeries.IRenderableSeries;
import com.scichart.core.framework.IMotionEventReceiver;
import com.scichart.drawing.canvas.RenderSurface;
import com.scichart.drawing.common.IRenderSurfaceRenderer;
import com.scichart.drawing.common.RegionRenderContextWrapper;

import gesture.GestureState;

import input.ModifierTouchEvent;

import lists.RenderableList;

import render.RenderFrame;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SciChartSurface extends AbstractChartView implements chart.ui.ChartSurface, ModifierSurface, ChartSurfaceApi, IRenderSurfaceRenderer {

    public final AxisCollection xAxes = new SurfaceAxes(true);
    public final AxisCollection yAxes = new SurfaceAxes(false);
    /**
     * Only add is overridden, so removing or clearing series here does not detach them; SciChart's
     * surface detaches series removed from its collection.
     */
    public final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection() {
        @Override
        public boolean add(IRenderableSeries series) {
            super.add(series);
            series.attachTo(getServices());
            invalidateElement();
            return true;
        }
    };
    public AnnotationCollection annotations = new SurfaceAnnotations();
    public final RenderableList chartModifiers = new RenderableList();
    public final RenderSurface renderSurface;
    public final AnnotationSurface annotationOverlay;
    public final AnnotationSurface annotationUnderlay;
    public final AdornerLayerView adornerLayer;
    public GestureState gestureState = GestureState.NOT_INTERACTED;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final ArrayList<ChartModifier> layoutListeners = new ArrayList<>();
    private final Rect seriesArea = new Rect();
    private final RenderLayers layers = new RenderLayers(3);
    private final RegionRenderContextWrapper region = new RegionRenderContextWrapper();
    /**
     * The viewport and layout managers are empty implementations with no behaviour of their own;
     * SciChart's surface supplies working default managers.
     */
    private final IViewportManager viewportManager = new IViewportManager() {
    };
    private final ILayoutManager layoutManager = new ILayoutManager() {
    };
    public PaintDecorator seriesAreaFill;
    public StrokeStyle seriesAreaBorder;

    public SciChartSurface(Context context) {
        this(context, null);
    }

    public SciChartSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        services.registerService(chart.ui.ChartSurface.class, this);
        setWillNotDraw(false);
        renderSurface = new RenderSurface(context);
        renderSurface.setRenderer(this);
        annotationUnderlay = new AnnotationSurface(context);
        annotationOverlay = new AnnotationSurface(context);
        adornerLayer = new AdornerLayerView(context);
        addView(annotationUnderlay);
        addView(renderSurface);
        addView(annotationOverlay);
        addView(adornerLayer);
        subscribe(new IMotionEventReceiver() {
            @Override
            public boolean onTouch(MotionEvent event) {
                ModifierTouchEvent args = new ModifierTouchEvent(event, SciChartSurface.this);
                for (ChartRenderable modifier : chartModifiers) {
                    if (modifier.isEnabled()) modifier.onTouchEvent(args);
                }
                return args.handled || !chartModifiers.isEmpty();
            }

            @Override
            public boolean onGenericMotion(MotionEvent event) {
                ModifierTouchEvent args = new ModifierTouchEvent(event, SciChartSurface.this);
                for (ChartRenderable modifier : chartModifiers) {
                    if (modifier.isEnabled()) modifier.onInteraction(args);
                }
                return args.handled;
            }
        });
        StyleCache.withStyle(this, theme, context);
    }

    private void attachAxis(ChartSurface axis, boolean isXAxis) {
        if (axis instanceof AxisBase) ((AxisBase<?>) axis).isXAxis = isXAxis;
        StyleCache.withStyle(axis, theme, getContext());
        axis.attachTo(getServices());
        if (((AxisBase<?>) axis).view != null && ((AxisBase<?>) axis).view.getParent() == null) addView(((AxisBase<?>) axis).view);
        invalidateElement();
    }

    @Override
    public void apply(app.chart.style.RenderableSeriesStyle style) {
        super.apply(style);
        seriesAreaFill = style.getRenderableSeriesAreaFillStyle();
        seriesAreaBorder = style.getRenderableSeriesAreaBorderStyle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        chartModifiers.attachTo(getServices(), false);
        new LicenseWatermark().applyWatermark(this);
    }

    /** Redraws on the next frame. */
    @Override
    public void doUpdate() {
        renderSurface.postInvalidate();
    }

    // ---- one frame ----------------------------------------------------------------------------

    @Override
    public void onDraw(CanvasRenderer renderer, RenderContext assets) {
        lock.readLock().lock();
        try {
            for (ChartSurface axis : xAxes) ((AxisBase<?>) axis).updateAutoRange();
            for (ChartSurface axis : yAxes) ((AxisBase<?>) axis).updateAutoRange();
            layoutChart(renderSurface.getWidth(), renderSurface.getHeight());
            region.begin(renderer, seriesArea, true);
            try {
                if (seriesAreaFill != null && seriesAreaFill.isVisible()) {
                    region.drawRect(0, 0, seriesArea.width(), seriesArea.height(), assets.getFill(seriesAreaFill));
                }
                for (ChartSurface axis : xAxes) ((AxisBase<?>) axis).drawGridLines(layers, seriesArea.width(), seriesArea.height());
                for (ChartSurface axis : yAxes) ((AxisBase<?>) axis).drawGridLines(layers, seriesArea.width(), seriesArea.height());
                layers.draw(region, assets);
                for (IRenderableSeries series : renderableSeries) {
                    if (series.isVisible()) series.onDraw(region, assets);
                }
                if (seriesAreaBorder != null && seriesAreaBorder.isVisible()) {
                    float[] border = {0, 0, seriesArea.width(), 0, seriesArea.width(), 0, seriesArea.width(), seriesArea.height(),
                            seriesArea.width(), seriesArea.height(), 0, seriesArea.height(), 0, seriesArea.height(), 0, 0};
                    region.drawLines(border, 0, border.length, assets.getStroke(seriesAreaBorder));
                }
            } finally {
                region.end();
            }
            for (ChartSurface axis : xAxes) axis.attachTo(renderer, assets);
            for (ChartSurface axis : yAxes) axis.attachTo(renderer, assets);
            chartModifiers.onFrame(new RenderFrame());
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Gives each visible axis a strip beside the series area, nearest axis first. */
    private void layoutChart(int width, int height) {
        int left = 0, top = 0, right = 0, bottom = 0;
        for (ChartSurface axis : yAxes) {
            int size = ((AxisBase<?>) axis).getRequiredSize();
            if (axis.getHitTester() == AxisAlignment.Left) left += size; else right += size;
        }
        for (ChartSurface axis : xAxes) {
            int size = ((AxisBase<?>) axis).getRequiredSize();
            if (axis.getHitTester() == AxisAlignment.Top) top += size; else bottom += size;
        }
        seriesArea.set(left, top, Math.max(left, width - right), Math.max(top, height - bottom));
        int leftEdge = seriesArea.left, rightEdge = seriesArea.right, topEdge = seriesArea.top, bottomEdge = seriesArea.bottom;
        for (ChartSurface axis : yAxes) {
            AxisBase<?> y = (AxisBase<?>) axis;
            int size = y.getRequiredSize();
            if (axis.getHitTester() == AxisAlignment.Left) {
                y.setLayoutBounds(leftEdge - size, seriesArea.top, leftEdge, seriesArea.bottom);
                leftEdge -= size;
            } else {
                y.setLayoutBounds(rightEdge, seriesArea.top, rightEdge + size, seriesArea.bottom);
                rightEdge += size;
            }
            y.layoutAxis(seriesArea.height(), size);
        }
        for (ChartSurface axis : xAxes) {
            AxisBase<?> x = (AxisBase<?>) axis;
            int size = x.getRequiredSize();
            if (axis.getHitTester() == AxisAlignment.Top) {
                x.setLayoutBounds(seriesArea.left, topEdge - size, seriesArea.right, topEdge);
                topEdge -= size;
            } else {
                x.setLayoutBounds(seriesArea.left, bottomEdge, seriesArea.right, bottomEdge + size);
                bottomEdge += size;
            }
            x.layoutAxis(seriesArea.width(), size);
        }
        for (ChartModifier listener : layoutListeners) listener.setLayoutBounds(seriesArea.left, seriesArea.top, seriesArea.right, seriesArea.bottom);
    }

    @Override
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        if (child == annotationOverlay || child == annotationUnderlay || child == adornerLayer) {
            child.layout(seriesArea.left, seriesArea.top, seriesArea.right, seriesArea.bottom);
        } else {
            super.layoutChild(child, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutChart(w, h);
    }

    // ---- collections --------------------------------------------------------------------------

    @Override
    public AxisCollection getXAxes() {
        return xAxes;
    }

    @Override
    public AxisCollection getYAxes() {
        return yAxes;
    }

    @Override
    public RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public AnnotationCollection getAnnotations() {
        return annotations;
    }

    /** Replaces the annotations; null leaves the surface without any. */
    @Override
    public void setAnnotations(AnnotationCollection collection) {
        for (Annotation annotation : annotations) annotation.detach();
        annotations = new SurfaceAnnotations();
        if (collection != null) annotations.addAll(collection);
        invalidateElement();
    }

    @Override
    public RenderableList getChartModifiers() {
        return chartModifiers;
    }

    /** An axis collection that attaches what is added to this surface. */
    private final class SurfaceAxes extends AxisCollection {
        private final boolean isXAxes;

        SurfaceAxes(boolean isXAxes) {
            this.isXAxes = isXAxes;
        }

        @Override
        public boolean add(ChartSurface axis) {
            super.add(axis);
            attachAxis(axis, isXAxes);
            return true;
        }
    }

    /** An annotation collection that attaches what is added to this surface. */
    private final class SurfaceAnnotations extends AnnotationCollection {
        @Override
        public boolean add(Annotation annotation) {
            super.add(annotation);
            annotation.attachTo(getServices());
            return true;
        }

        @Override
        public boolean addAll(Collection<? extends Annotation> items) {
            for (Annotation annotation : items) add(annotation);
            return !items.isEmpty();
        }
    }

    // ---- surface interface --------------------------------------------------------------------

    @Override
    public ModifierSurface getModifierSurface() {
        return this;
    }

    @Override
    public ChartSurfaceApi getRenderableSeriesArea() {
        return this;
    }

    @Override
    public RenderView getRenderSurface() {
        return renderSurface;
    }

    @Override
    public IAnnotationSurface getAnnotationOverlaySurface() {
        return annotationOverlay;
    }

    @Override
    public IAnnotationSurface getAnnotationUnderlaySurface() {
        return annotationUnderlay;
    }

    @Override
    public AdornerLayer getAdornerLayer() {
        return adornerLayer;
    }

    @Override
    public IViewportManager getViewportManager() {
        return viewportManager;
    }

    @Override
    public ILayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public ReadWriteLock getLock() {
        return lock;
    }

    @Override
    public StrokeStyle getRenderableSeriesAreaBorderStyle() {
        return seriesAreaBorder;
    }

    @Override
    public PaintDecorator getRenderableSeriesAreaFillStyle() {
        return seriesAreaFill;
    }

    @Override
    public void applyTheme(int themeId) {
        setTheme(themeId);
    }

    @Override
    public void setGestureState(GestureState gestureState) {
        this.gestureState = gestureState;
    }

    @Override
    public void addLayoutListener(ChartModifier listener) {
        layoutListeners.add(listener);
    }

    @Override
    public void removeLayoutListener(ChartModifier listener) {
        layoutListeners.remove(listener);
    }

    /** Fits every axis to its data, over the duration. */
    @Override
    public void zoomExtents(long duration) {
        setDuration(duration);
        setCurrentTime(duration);
    }

    /** Fits the Y axes to their data. */
    @Override
    public void setCurrentTime(long duration) {
        for (ChartSurface axis : yAxes) axis.animateValues(((AxisBase<?>) axis).getValues(true), duration);
    }

    /** Fits the X axes to their data. */
    @Override
    public void setDuration(long duration) {
        for (ChartSurface axis : xAxes) axis.animateValues(((AxisBase<?>) axis).getValues(true), duration);
    }

    @Override
    public void reset() {
        zoomExtents(0);
    }

    // ---- the series area as a layoutable view -------------------------------------------------

    @Override
    public void setLayoutBounds(int left, int top, int right, int bottom) {
        seriesArea.set(left, top, right, bottom);
    }

    @Override
    public Rect getLayoutRect() {
        return seriesArea;
    }

    @Override
    public int getLayoutWidth() {
        return seriesArea.width();
    }

    @Override
    public int getLayoutHeight() {
        return seriesArea.height();
    }
}
