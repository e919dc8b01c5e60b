// Stand-in for the chart library's com.scichart.core.AttachableServiceContainer (commercial AAR): a
// part's own services that, once attached, also reach the services of the part it is attached to.
package com.scichart.core;

import com.scichart.core.framework.IAttachable;

public class AttachableServiceContainer extends ServiceContainer implements IAttachable {

    private IServiceContainer parent;
    public boolean attached;

    @Override
    public <T> T getService(Class<T> type) {
        T own = super.getService(type);
        return own != null || parent == null ? own : parent.getService(type);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        parent = services;
        attached = true;
    }

    @Override
    public void detach() {
        parent = null;
        attached = false;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }
}
