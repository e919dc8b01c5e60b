package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * Stand-in for AndroidX's CoordinatorLayout (an AAR this build can't use): a frame layout that
 * stacks its children. The side-sheet internals read only its edges, which come from View.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
