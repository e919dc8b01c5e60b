package app.lifecycle;

import app.common.TypeChecks;
import app.registry.ComponentRegistry;

import chart.ChartModel;

/**
 * Holds the chart model of the registry it is attached to, typed as T.
 */
public abstract class BaseComponentListener<T extends ChartModel> implements ComponentListener {

    public final Class<T> instanceType;

    public T instance;

    public boolean attached;

    public BaseComponentListener(Class<T> instanceType) {
        this.instanceType = instanceType;
    }

    @Override
    public final boolean isAttached() {
        return this.attached;
    }

    @Override
    public void attach(ComponentRegistry component) {
        ChartModel model = component.get(ChartModel.class);

        // Receiving the same model again keeps the current state. After detach, a null model also
        // matches, which leaves the listener detached.
        if(this.instance == model) {
           // pass
        } else {
            // The checked cast ties the stored instance to instanceType.
            this.instance = (T) TypeChecks.checkInstance(this.instanceType, model, "Expected instance of %s");
            this.attached = true;
        }
    }

    @Override
    public final void detach() {
        this.instance = null;
        this.attached = false;
    }
}
