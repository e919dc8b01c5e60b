/*
 * Base for renderers that keep a measured width and height for layout; recycle is fixed to call
 * dispose.
 */
package chart;

import app.drawing.RenderHost;
import app.layers.LayerParticipant;
import resources.ReleasableResource;

public abstract class ScaledRenderer extends ReleasableResource implements RenderHost, LayerParticipant {
    public int measuredHeight;
    public int measuredWidth;

    @Override
    public final void recycle() {
        dispose();
    }
}
