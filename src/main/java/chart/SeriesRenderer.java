package chart;

import app.layers.LayerParticipant;
import app.resources.Attachable;
import app.resources.ReleasableResource;
import app.services.ServiceContainer;

/**
 * Renderer bound to a ChartSurface between attach and detach.
 */
public abstract class SeriesRenderer extends ReleasableResource implements Attachable, LayerParticipant {
    public ChartSurface model;
    public boolean attached;

    @Override
    public final boolean isAttached() {
        return attached;
    }

    public abstract void release();

    public abstract void updateState(ChartSurface series);

    @Override
    public final void attach(ServiceContainer locator) {
        model = locator.getService(ChartSurface.class);
        attached = true;
        updateState(model);
    }

    @Override
    public final void dispose() {
        release();
    }

    @Override
    public final void detach() {
        release();
        model = null;
        attached = false;
    }
}
