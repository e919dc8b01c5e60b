// Stand-in for the chart library's ModifierTouchEventArgs (commercial AAR): a touch handed to the
// chart modifiers, with the view it came from and whether a modifier handled it.
package input;

import android.view.MotionEvent;

import com.scichart.core.framework.IHitTestable;

public final class ModifierTouchEvent {
    public MotionEvent motionEvent;
    public IHitTestable source;
    public boolean handled;

    public ModifierTouchEvent(MotionEvent motionEvent, IHitTestable source) {
        this.motionEvent = motionEvent;
        this.source = source;
    }
}
