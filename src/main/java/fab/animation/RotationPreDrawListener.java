/*
 * Pre-draw hook that copies the button view's current rotation into the impl's rotation field
 * before each frame, keeping the cached value in step with the view.
 */
package fab.animation;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FloatingActionButtonImpl impl;

    public RotationPreDrawListener(FloatingActionButtonImpl impl) {{
            this.impl = impl;}
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        FloatingActionButtonImpl impl = this.impl;
        float rotation = impl.view.getRotation();
        if (impl.rotation != rotation) {
            impl.rotation = rotation;
        }
        // Returning true lets the frame draw rather than being cancelled.
        return true;
    }
}
