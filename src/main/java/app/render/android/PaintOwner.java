/*
 * Gives each renderer its own Paint, created once in the constructor and kept for the renderer's
 * lifetime.
 */
package app.render.android;

import resources.ReleasableResource;

import android.graphics.Paint;

public abstract class PaintOwner extends ReleasableResource {
    public final Paint paint;

    public PaintOwner() {
        super();
        this.paint = new Paint();
    }
}
