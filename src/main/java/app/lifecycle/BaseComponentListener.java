/*
 * Base for listeners that take the ChartModel service from a container and check it against the
 * type passed to the constructor through Guard.requireInstance. attachTo and detach keep the axis
 * field and the attached flag in step, and subclasses still supply onSettingsChanged.
 */
package app.lifecycle;

import checks.Guard;
import com.scichart.core.IServiceContainer;

import chart.ChartModel;

public abstract class BaseComponentListener<T extends ChartModel> implements ComponentListener {

    public final Class<T> instanceType;

    public T axis;

    public boolean attached;

    public BaseComponentListener(Class<T> instanceType) {
        this.instanceType = instanceType;
    }

    @Override
    public final boolean isAttached() {
        return this.attached;
    }

    @Override
    public void attachTo(IServiceContainer component) {
        ChartModel model = component.getService(ChartModel.class);

        // Attaching again to the model already held changes nothing, so the flag and the field
        // stay as they are.
        if(this.axis == model) {
           // pass
        } else {
            this.axis = (T) Guard.requireInstance(this.instanceType, model, "Expected instance of %s");
            this.attached = true;
        }
    }

    @Override
    public final void detach() {
        this.axis = null;
        this.attached = false;
    }
}
