/*
 * Supplies the geometry and gesture rules for a side sheet anchored to the left edge of its
 * parent, reading widths, margins and friction from the SideSheetBehavior it wraps. Positions are
 * measured on the sheet's left coordinate: the hidden offset lies a full child width plus margin
 * past the left edge, and the expanded offset is innerMargin plus childMargin, floored at 0. The
 * slide offset, hide decision and margin update are all derived from these two limits.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SheetDelegate;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class LeftSheetCallbacks extends SheetDelegate {

    public final SideSheetBehavior<? extends View> sheet;

    public LeftSheetCallbacks(SideSheetBehavior<? extends View> sideSheetBehavior) {
        this.sheet = sideSheetBehavior;
    }

    @Override
    public int getEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.leftMargin;
    }

    @Override
    public float getSlideOffset(int i) {
        float hiddenThreshold = (float) this.getHiddenOffset();

        // Linear map from hidden (0) to expanded (1). With childWidth 300, childMargin 20 and
        // innerMargin 0, hidden is -320 and expanded is 20, so position -150 gives (-150 + 320) /
        // 340 = 0.5.
        return (i - hiddenThreshold) / ((float) this.getExpandedOffset() - hiddenThreshold);
    }

    @Override
    public int getExpandedOffset() {
        int max = Math.max(0, this.sheet.innerMargin + this.sheet.childMargin);
        return max;
    }

    @Override
    public int getHiddenOffset() {
        int offset = -this.sheet.childWidth - this.sheet.childMargin;
        return offset;
    }

    @Override
    public int getMaxViewPosition() {
        return this.sheet.childMargin;
    }

    @Override
    public int getMinViewPosition() {
        int offset = -this.sheet.childWidth;
        return offset;
    }

    @Override
    public <V extends View> int getOuterEdge(V view) {
        return view.getRight() + this.sheet.childMargin;
    }

    @Override
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getLeft();
    }

    @Override
    public int getSheetEdge() {
        return 1;
    }

    @Override
    public boolean isExpandingVelocity(float f) {
        // A positive velocity counts as opening for a sheet on the left edge.
        return f > 0.0f;
    }

    @Override
    public boolean isCloserToHiddenEdge(View view) {
        // Compares the right edge with half the span between the expanded and hidden offsets. With
        // the numbers above that span is 340, so a right edge under 170 counts as nearer hidden.
        return view.getRight() < (this.getExpandedOffset() - this.getHiddenOffset()) / 2;
    }

    @Override
    public boolean isSwipeSignificant(float f, float f2) {
        boolean result = false;

        // When the first velocity is not larger in magnitude than the second, the swipe is
        // rejected before the speed test.
        if(Math.abs(f) <= Math.abs(f2)) {
            return false;
        }

        float velocityAbs = Math.abs(f);

        sheet.getClass();
        // Only a speed strictly above 500 counts; exactly 500 does not.
        if(velocityAbs > ((float) 500)) {
            result = true;
        }

        return result;
    }

    @Override
    public boolean shouldHide(View view, float f) {
        // Projects the left edge by the velocity scaled by hideFriction. The sheet hides when that
        // projection lies more than 0.5 from zero in either direction: left -10 with zero velocity
        // gives 10 and hides, while left 0 with zero velocity stays.
        float left = (f * this.sheet.hideFriction) + (float) view.getLeft();
        return Math.abs(left) > 0.5f;
    }

    @Override
    public void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        // The margin is written only when the first argument does not exceed the parent width, and
        // the second argument becomes the left margin as given.
        if(i <= sheet.parentWidth) {
            marginLayoutParams.leftMargin = i2;
        }
    }
}
