/*
 * Composite component that forwards lifecycle, frame, settings, annotation, surface-callback,
 * event and style calls to its renderers list, either directly or through the ChildDispatcher
 * helpers. Touch and interaction events reach each enabled child that is visible, and reach
 * invisible enabled children only while the event is still unhandled. Attaching the group also
 * attaches the renderer list to the chart surface's services, once. Detaching detaches the
 * children, drops the surface and clears the container. attachTo checks renderers for null, but
 * the other forwarding methods use it directly, so it must be assigned before they are called.
 */
package chart.core;

import java.util.Iterator;

import app.chart.Annotation;
import chart.ChartSurface;
import com.scichart.core.IServiceContainer;
import collection.CollectionChange;
import dispatch.ChildDispatcher;
import events.ChartEvent;
import input.ModifierGroup;
import input.ModifierTouchEvent;
import lifecycle.Detacher;
import lists.RenderableList;
import render.RenderFrame;
import settings.ChartSetting;
import app.chart.style.RenderableSeriesStyle;

public class ChartGroup extends ChartComponent implements ModifierGroup {
    /**
     * Null unless a caller sets it; getDescriptionText returns it unchanged.
     */
    public String descriptionText = null;
    public RenderableList renderers;

    @Override
    public final void onPauseRenderers() {
        this.renderers.onPauseRenderers();
    }

    @Override
    public final void onInteraction(ModifierTouchEvent modifierEvent) {
        // The size is read once, so a child added during this pass is not reached.
        int size = this.renderers.size();
        for (int i = 0; i < size; i++) {
            ChartRenderable chartRenderable = this.renderers.get(i);
            // A visible enabled child always receives the event. An invisible enabled child
            // receives it only if no earlier child set handled. Because of this, the order of
            // renderers decides who sees an event.
            if (chartRenderable.isEnabled() && (chartRenderable.isVisible() || !modifierEvent.handled)) {
                chartRenderable.onInteraction(modifierEvent);
            }
        }
    }

    @Override
    public final void attachTo(IServiceContainer services) {
        super.attachTo(services);
        RenderableList renderableSeries = this.renderers;
        // Attaches the list only when this group is attached, the list exists and the list is not
        // yet attached. A repeated attachTo therefore does not attach the children twice.
        if (this.services.attached && renderableSeries != null && !renderableSeries.attached) {
            renderableSeries.attachTo(this.chartView.getServices(), false);
        }
    }

    @Override
    public final void addAnnotations(CollectionChange<? extends Annotation> annotations) {
        ChildDispatcher.addAnnotationsToAll(this.renderers, annotations);
    }

    @Override
    public final void handleEvent(ChartEvent event) {
        this.renderers.dispatchEvent(event);
    }

    @Override
    public final void onFrame(RenderFrame renderContext) {
        this.renderers.onFrame(renderContext);
    }

    @Override
    public final void addSurfaceCallback(CollectionChange<ChartSurface> subscriptions) {
        ChildDispatcher.addSurfaceCallbackToAll(this.renderers, subscriptions);
    }

    @Override
    public final void suspendUpdates() {
        ChildDispatcher.suspendUpdatesOfAll(this.renderers);
    }

    @Override
    public final void onSettings(CollectionChange<ChartSetting> settings) {
        this.renderers.onSettings(settings);
    }

    @Override
    public final void removeSurfaceCallback(CollectionChange<ChartSurface> subscriptions) {
        ChildDispatcher.removeSurfaceCallbackFromAll(this.renderers, subscriptions);
    }

    @Override
    public final void resumeUpdates() {
        ChildDispatcher.resumeUpdatesOfAll(this.renderers);
    }

    @Override
    public final void clearAnnotations() {
        ChildDispatcher.clearAnnotationsOfAll(this.renderers);
    }

    @Override
    public final String getDescriptionText() {
        return this.descriptionText;
    }

    @Override
    public final void removeAnnotations(CollectionChange<? extends Annotation> annotations) {
        ChildDispatcher.removeAnnotationsFromAll(this.renderers, annotations);
    }

    @Override
    public final void apply(RenderableSeriesStyle style) {
        // Every child receives the same style object, in list order.
        Iterator it = this.renderers.iterator();
        while (it.hasNext()) {
            ((ChartRenderable) it.next()).apply(style);
        }
    }

    @Override
    public void onTouchEvent(ModifierTouchEvent event) {
        int size = this.renderers.size();
        for (int i = 0; i < size; i++) {
            ChartRenderable chartRenderable = this.renderers.get(i);
            // Uses the same visibility and handled rule as onInteraction.
            if (chartRenderable.isEnabled() && (chartRenderable.isVisible() || !event.handled)) {
                chartRenderable.onTouchEvent(event);
            }
        }
    }

    @Override
    public final void detach() {
        // The children are detached first, while chartView is still set; then the surface
        // reference is dropped and the container is cleared.
        Detacher.detachAll(this, this.renderers);
        this.chartView = null;
        this.services.clear();
    }
}
