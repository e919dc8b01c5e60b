package com.google.android.material.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/*
 * Stand-in for Material Components' SheetDelegate (an AAR this build can't use): the edge
 * geometry of a side sheet, one subclass per edge. The methods carry the names that the
 * project's copies of the left and right delegates give them.
 */
public abstract class SheetDelegate {
    public abstract int getEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams);

    public abstract float getSlideOffset(int position);

    public abstract int getExpandedOffset();

    public abstract int getHiddenOffset();

    public abstract int getMaxViewPosition();

    public abstract int getMinViewPosition();

    public abstract <V extends View> int getOuterEdge(V view);

    public abstract int getParentEdge(CoordinatorLayout coordinatorLayout);

    public abstract int getSheetEdge();

    public abstract boolean isExpandingVelocity(float velocity);

    public abstract boolean isCloserToHiddenEdge(View view);

    public abstract boolean isSwipeSignificant(float velocity, float otherVelocity);

    public abstract boolean shouldHide(View view, float velocity);

    public abstract void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int position, int margin);
}
