/*
 * Attachable base whose lifecycle drives its subclasses. attachTo fetches the ChartSurface
 * service, marks the instance attached and calls updateState with that surface. dispose and detach
 * both call release, and detach also clears the surface and the attached flag. Subclasses read the
 * surface through the model field, which is null before attachment and after detach.
 */
package chart;

import app.layers.LayerParticipant;
import com.scichart.core.framework.IAttachable;
import resources.ReleasableResource;
import com.scichart.core.IServiceContainer;

public abstract class SeriesRenderer extends ReleasableResource implements IAttachable, LayerParticipant {
    public ChartSurface model;
    public boolean attached;

    @Override
    public final boolean isAttached() {
        return attached;
    }

    public abstract void release();

    public abstract void updateState(ChartSurface series);

    @Override
    public final void attachTo(IServiceContainer locator) {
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
