package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.google.android.material.shadow.ShadowViewDelegate;

/*
 * Stand-in for Material Components' FloatingActionButton (an AAR this build can't use): an image
 * button of the normal 56dp size, with the members the project's copy of its Lollipop
 * implementation calls.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The button's diameter in pixels. */
    public int getSizeDimension() {
        return Math.round(56 * getResources().getDisplayMetrics().density);
    }

    /** Answers the shadow code for this button. */
    public class ShadowDelegateImpl implements ShadowViewDelegate {
        /** This stand-in draws no shadow, so it keeps no padding for one. */
        @Override
        public boolean isCompatPaddingEnabled() {
            return false;
        }
    }
}
