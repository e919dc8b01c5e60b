// Stand-in for the chart library's com.scichart.charting.visuals.annotations.AnnotationBase
// (commercial AAR): an annotation is a view in the surface's annotation overlay. Attached to the
// surface it finds its axes by id, and on each layout places itself at its X1/Y1 through the axes'
// coordinate calculators (or as fractions of the series area in the relative coordinate modes),
// anchored at the chosen point of its box. A drag moves it by pixels, in its allowed directions.
package com.scichart.charting.visuals.annotations;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import app.chart.AdornerLayer;
import app.chart.Annotation;
import app.chart.AnnotationCoordinates;
import app.chart.AxisUpdateListener;
import app.chart.FocusChangeListener;
import app.chart.RedrawListener;
import app.chart.Surface;
import app.chart.SurfaceChangeListener;
import app.chart.XAxisChangeListener;
import app.chart.YAxisChangeListener;
import app.chart.style.RenderableSeriesStyle;

import chart.ChartSurface;

import checks.Guard;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.AttachableServiceContainer;
import com.scichart.core.IServiceContainer;
import com.scichart.core.framework.IViewContainer;
import com.scichart.core.framework.UpdateSuspender;

import properties.BooleanProperty;
import properties.Property;

import modes.Direction;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AnnotationBase extends FrameLayout implements Annotation {

    public final AttachableServiceContainer services = new AttachableServiceContainer();
    public final properties.ChangeHandler invalidator = this::refresh;
    public final AnnotationCoordinates coordinates = new AnnotationCoordinates();
    public final AtomicInteger updateSuspenderCount = new AtomicInteger();
    public final Property<String> xAxisId = new Property<>(new XAxisChangeListener(this), "DefaultAxisId");
    public final Property<String> yAxisId = new Property<>(new YAxisChangeListener(this), "DefaultAxisId");
    public final Property<AnnotationSurfaceEnum> annotationSurface = new Property<>(new SurfaceChangeListener(this), AnnotationSurfaceEnum.AboveChart);
    public final Property<AnnotationCoordinateMode> coordinateMode = new Property<>(new RedrawListener(this), AnnotationCoordinateMode.Absolute);
    public final Property<Comparable> x1 = new Property<>(new RedrawListener(this), 0.0);
    public final Property<Comparable> y1 = new Property<>(new RedrawListener(this), 0.0);
    public final BooleanProperty isHidden = new BooleanProperty(new AxisUpdateListener(this), false);
    public final BooleanProperty isSelected = new BooleanProperty(new FocusChangeListener(this), false);
    public ChartSurface xAxis;
    public ChartSurface yAxis;
    public chart.ui.ChartSurface parentSurface;
    /** The directions in which a drag moves the annotation. */
    public Direction dragDirections = Direction.XyDirection;
    /** Hides the annotation's view. */
    public final Runnable hide = () -> setVisibility(View.GONE);
    /** Shows the annotation's view. */
    public final Runnable show = () -> setVisibility(View.VISIBLE);

    protected AnnotationBase(Context context) {
        super(context);
        services.registerService(Annotation.class, this);
    }

    /** The builder of this annotation. */
    public abstract AnnotationBuilder<? extends AnnotationBase> createBuilder();

    /** Called when the annotation gains the focus (it is selected); by default nothing. */
    public void onFocus() {
    }

    /** Called when the annotation loses the focus; by default nothing. */
    public void onFocusLost() {
    }

    public ChartSurface findXAxis(String id) {
        return parentSurface == null ? null : axis(parentSurface.getXAxes(), id);
    }

    public ChartSurface findYAxis(String id) {
        return parentSurface == null ? null : axis(parentSurface.getYAxes(), id);
    }

    private static ChartSurface axis(com.scichart.charting.model.AxisCollection axes, String id) {
        ChartSurface axis = axes.getAxisById(id);
        return axis != null || axes.isEmpty() ? axis : axes.get(0);
    }

    /** The view container of a surface layer: the overlay, the underlay or an axis' own view. */
    public IViewContainer getContainer(AnnotationSurfaceEnum layer) {
        if (parentSurface == null || layer == null) return null;
        switch (layer) {
            case BelowChart:
                return parentSurface.getAnnotationUnderlaySurface();
            case XAxis:
                return xAxis == null ? null : xAxis.getRenderState();
            case YAxis:
                return yAxis == null ? null : yAxis.getRenderState();
            default:
                return parentSurface.getAnnotationOverlaySurface();
        }
    }

    /** The layer this annotation's view lives in, as a layoutable container. */
    public Surface getSurface() {
        IViewContainer container = getContainer(annotationSurface.value);
        return container instanceof Surface ? (Surface) container : null;
    }

    public AdornerLayer getAdornerLayer() {
        return parentSurface == null ? null : parentSurface.getAdornerLayer();
    }

    public Direction getDragDirections() {
        return dragDirections;
    }

    /** Places the view again from the current coordinates, unless updates are suspended. */
    public void refresh() {
        ICoordinateCalculator x = xAxis == null ? null : xAxis.getSeriesInfo();
        ICoordinateCalculator y = yAxis == null ? null : yAxis.getSeriesInfo();
        if (isAttached() && !isHidden.value && !UpdateSuspender.isSuspended(this)) place(x, y);
    }

    private View area() {
        return parentSurface == null ? null : parentSurface.getAnnotationOverlaySurface().getView();
    }

    private boolean relativeX() {
        return coordinateMode.value == AnnotationCoordinateMode.Relative || coordinateMode.value == AnnotationCoordinateMode.RelativeX;
    }

    private boolean relativeY() {
        return coordinateMode.value == AnnotationCoordinateMode.Relative || coordinateMode.value == AnnotationCoordinateMode.RelativeY;
    }

    /** Puts the view's anchor point at X1/Y1. */
    public void place(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        View area = area();
        int width = area == null ? 0 : area.getWidth();
        int height = area == null ? 0 : area.getHeight();
        boolean relativeX = relativeX();
        boolean relativeY = relativeY();
        double x = Guard.toDouble(x1.value);
        double y = Guard.toDouble(y1.value);
        float px = relativeX ? (float) (x * width) : xCalculator == null ? 0 : xCalculator.getCoordinate(x);
        float py = relativeY ? (float) (y * height) : yCalculator == null ? 0 : yCalculator.getCoordinate(y);
        coordinates.pt1.set(px, py);
        setX(px - anchorOffsetX());
        setY(py - anchorOffsetY());
    }

    /**
     * Moves the placed point by dx/dy pixels: X1/Y1 become the data values at the moved point (or
     * its fractions of the series area in the relative modes). A zero delta leaves its value as it is.
     */
    public void moveAnnotation(AnnotationCoordinates coordinates, float dx, float dy, ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        float px = coordinates.pt1.x + dx;
        float py = coordinates.pt1.y + dy;
        if (dx != 0) x1.setValue(relativeX() ? (double) px / area().getWidth() : xCalculator.getDataValue(px));
        if (dy != 0) y1.setValue(relativeY() ? (double) py / area().getHeight() : yCalculator.getDataValue(py));
    }

    /** How far the anchor point lies right of the view's left edge. */
    protected float anchorOffsetX() {
        return 0;
    }

    /** How far the anchor point lies below the view's top edge. */
    protected float anchorOffsetY() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        refresh();
    }

    // ---- Annotation -------------------------------------------------------------------------

    @Override
    public void attachTo(IServiceContainer services) {
        this.services.attachTo(services);
        parentSurface = services.getService(chart.ui.ChartSurface.class);
        xAxis = findXAxis(xAxisId.value);
        yAxis = findYAxis(yAxisId.value);
        IViewContainer container = getContainer(annotationSurface.value);
        if (container != null && getParent() == null) container.addView(this);
        refresh();
    }

    @Override
    public void detach() {
        IViewContainer container = getContainer(annotationSurface.value);
        if (container != null) container.removeView(this);
        services.detach();
        parentSurface = null;
        xAxis = null;
        yAxis = null;
    }

    @Override
    public boolean isAttached() {
        return services.attached;
    }

    @Override
    public IServiceContainer getServices() {
        return services;
    }

    @Override
    public void apply(RenderableSeriesStyle style) {
    }

    @Override
    public AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public void resumeUpdates(UpdateSuspender suspender) {
        refresh();
    }

    @Override
    public void attachSurface(IAnnotationSurface surface) {
        if (getParent() == null) surface.addView(this);
    }

    @Override
    public void setAxes(ChartSurface xAxis, ChartSurface yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected.setValue(selected);
    }

    @Override
    public String getXAxisId() {
        return xAxisId.value;
    }

    @Override
    public String getYAxisId() {
        return yAxisId.value;
    }

    @Override
    public AnnotationSurfaceEnum getAnnotationSurface() {
        return annotationSurface.value;
    }

    @Override
    public Comparable getX1() {
        return x1.value;
    }

    // ---- AnnotationShape: the selection adorner ----------------------------------------------

    @Override
    public void reset() {
        coordinates.clear();
    }

    @Override
    public boolean hitTest(float x, float y) {
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getY() + getHeight();
    }

    @Override
    public boolean onDrag(float x, float y, AdornerLayer surface) {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
