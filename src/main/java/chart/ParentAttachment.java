/*
 * Holds the ChartSurface that attachTo looks up in a service container; detach clears it, and a
 * null lookup leaves isAttached false.
 */
package chart;

import com.scichart.core.IServiceContainer;
import com.scichart.core.framework.IAttachable;

public final class ParentAttachment implements IAttachable
{
    public ChartSurface parent;

    @Override
    public final boolean isAttached()
    {
        return (this.parent != null);
    }

    @Override
    public final void attachTo(IServiceContainer resolver)
    {
        this.parent = resolver.getService(ChartSurface.class);
    }

    @Override
    public final void detach()
    {
        this.parent = null;
    }
}
