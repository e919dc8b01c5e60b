// Stand-in for the chart library's ChartModifierCollection (commercial AAR; the project's files
// name it lists.RenderableList): the chart modifiers of a surface or group, attached together and
// told of each frame and event.
package lists;

import chart.core.ChartRenderable;

import collection.CollectionChange;

import com.scichart.core.IServiceContainer;
import com.scichart.core.observable.ObservableCollection;

import events.ChartEvent;

import render.RenderFrame;

import settings.ChartSetting;

import java.util.List;

public class RenderableList extends ObservableCollection<ChartRenderable> {

    public boolean attached;
    private IServiceContainer services;

    public RenderableList() {
    }

    public RenderableList(List<? extends ChartRenderable> modifiers) {
        addAll(modifiers);
    }

    @Override
    public boolean add(ChartRenderable modifier) {
        super.add(modifier);
        if (attached) modifier.attachTo(services);
        return true;
    }

    /** Attaches every modifier to the surface's services; force attaches them again. */
    public void attachTo(IServiceContainer services, boolean force) {
        if (attached && !force) return;
        this.services = services;
        for (ChartRenderable modifier : this) modifier.attachTo(services);
        attached = true;
    }

    public void detach() {
        for (ChartRenderable modifier : this) modifier.detach();
        attached = false;
        services = null;
    }

    public void onFrame(RenderFrame frame) {
        for (ChartRenderable modifier : this) modifier.onFrame(frame);
    }

    public void onSettings(CollectionChange<ChartSetting> settings) {
        for (ChartRenderable modifier : this) modifier.onSettings(settings);
    }

    public void onPauseRenderers() {
        for (ChartRenderable modifier : this) modifier.onPauseRenderers();
    }

    public void dispatchEvent(ChartEvent event) {
        for (ChartRenderable modifier : this) modifier.handleEvent(event);
    }
}
