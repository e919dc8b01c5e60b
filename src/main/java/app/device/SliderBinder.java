/*
 * Contract to attach to a view and later detach from it.
 */
package app.device;

import android.view.View;

public interface SliderBinder {
    <T extends View> void bind(T v);
    void unbind();
}
