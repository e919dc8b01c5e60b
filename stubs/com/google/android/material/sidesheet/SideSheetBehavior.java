package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

/*
 * Stand-in for Material Components' SideSheetBehavior (an AAR this build can't use), with the
 * members the project's copies of its sheet delegates and state commands read and call. The
 * library keeps these fields private; here they are public. It settles a sheet at once, without
 * the library's drag helper and animation.
 */
public class SideSheetBehavior<V extends View> {
    /** How far a fling carries the sheet when deciding whether it hides. */
    public float hideFriction = 0.1f;
    public int childWidth;
    public int parentWidth;
    public int innerMargin;
    public int childMargin;
    /** The sheet's view, once the behaviour is laid out with it. */
    public WeakReference<V> viewRef;
    /** The state the sheet was last set to. */
    public int state;

    public void setStateInternal(int state) {
        this.state = state;
    }

    /** Moves the sheet to the given state; here it arrives there at once. */
    public void startSettling(View child, int state, boolean isReleasingView) {
        setStateInternal(state);
    }
}
