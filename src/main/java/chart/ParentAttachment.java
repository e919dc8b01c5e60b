package chart;

import app.framework.Attachable;
import app.services.ServiceProvider;

/**
 * Counts as attached only while a parent was resolved. A null service result leaves it detached.
 */
public final class ParentAttachment implements Attachable
{
    public ChartSurface parent;

    @Override
    public final boolean isAttached()
    {
        return (this.parent != null);
    }

    @Override
    public final void attachTo(ServiceProvider resolver)
    {
        this.parent = resolver.getService(ChartSurface.class);
    }

    @Override
    public final void detach()
    {
        this.parent = null;
    }
}
