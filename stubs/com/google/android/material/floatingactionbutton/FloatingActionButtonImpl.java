package com.google.android.material.floatingactionbutton;

import android.animation.TimeInterpolator;
import android.graphics.Rect;
import android.view.animation.PathInterpolator;

import com.google.android.material.shadow.ShadowViewDelegate;

/*
 * Stand-in for Material Components' FloatingActionButtonImpl (an AAR this build can't use): the
 * button's elevation and padding logic, with the members the project's copy of its Lollipop
 * subclass and its rotation listener use. It draws no shadow of its own, so it keeps no padding
 * for one.
 */
public class FloatingActionButtonImpl {
    public static final TimeInterpolator ELEVATION_ANIM_INTERPOLATOR = new PathInterpolator(0.4f, 0f, 1f, 1f);
    public static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    public static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET =
            {android.R.attr.state_hovered, android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    public static final int[] HOVERED_ENABLED_STATE_SET = {android.R.attr.state_hovered, android.R.attr.state_enabled};
    public static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = new int[0];

    public final FloatingActionButton view;
    public final ShadowViewDelegate shadowViewDelegate;
    /** Whether padding grows a small button to the minimum touch target. */
    public boolean ensureMinTouchTargetSize;
    /** The button's rotation as last copied from the view. */
    public float rotation;

    public FloatingActionButtonImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
    }

    /** The padding kept around the button. */
    public void getPadding(Rect rect) {
        rect.set(0, 0, 0, 0);
    }

    /** Applies the padding to the button. */
    public void updatePadding() {
        Rect rect = new Rect();
        getPadding(rect);
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
