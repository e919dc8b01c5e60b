// Stand-in for Material Components' FloatingActionButton (AAR-only library): an ImageButton that
// can be shown and hidden, with the members the project's copy of its Lollipop implementation calls.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.google.android.material.shadow.ShadowViewDelegate;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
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
