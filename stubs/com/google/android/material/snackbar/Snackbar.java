// Stand-in for Material Components' Snackbar (AAR-only library): a short message bar added at the
// bottom of the nearest content frame (or CoordinatorLayout) above the given view, taken away again
// after its duration.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;
    private final Runnable hide = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF323232);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) return (ViewGroup) view;
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) return (ViewGroup) view;
                fallback = (ViewGroup) view;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isShown() {
        return view.getParent() != null;
    }

    public void show() {
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        view.removeCallbacks(hide);
        if (duration != LENGTH_INDEFINITE) {
            view.postDelayed(hide, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() {
        view.removeCallbacks(hide);
        parent.removeView(view);
    }
}
