/*
 * Supplies the geometry and gesture rules for a side sheet anchored to the right edge of its
 * parent, using the parent width, child width, margin and friction held on the wrapped
 * SideSheetBehavior. Positions are the sheet's left coordinate: hidden equals the parent width,
 * and expanded is parent width minus child width and margin, floored at 0. The expanded offset
 * also serves as the minimum view position, and the slide offset, hide test and margin update are
 * built from these limits.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SheetDelegate;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class RightSheetCallbacks extends SheetDelegate {

    public final SideSheetBehavior<? extends View> sheet;

    public RightSheetCallbacks(SideSheetBehavior<? extends View> sideSheetBehavior) {
        this.sheet = sideSheetBehavior;
    }

    @Override
    public int getEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.rightMargin;
    }

    @Override
    public float getSlideOffset(int i) {
        float f = (float) this.sheet.parentWidth;

        // With parentWidth 1000, childWidth 300 and childMargin 20, expanded is 680. Position 840
        // then gives (1000 - 840) / (1000 - 680) = 0.5, the hidden position maps to 0 and the
        // expanded position maps to 1.
        return (f - i) / (f - (float) this.getExpandedOffset());
    }

    @Override
    public int getExpandedOffset() {
        int max = Math.max(0, this.sheet.parentWidth - this.sheet.childWidth - this.sheet.childMargin);
        return max;
    }

    @Override
    public int getHiddenOffset() {
        return this.sheet.parentWidth;
    }

    @Override
    public int getMaxViewPosition() {
        return this.sheet.parentWidth;
    }

    @Override
    public int getMinViewPosition() {
        return this.getExpandedOffset();
    }

    @Override
    public <V extends View> int getOuterEdge(V view) {
        return view.getLeft() - this.sheet.childMargin;
    }

    @Override
    public int getParentEdge(CoordinatorLayout coordinatorLayout) {
        return coordinatorLayout.getRight();
    }

    @Override
    public int getSheetEdge() {
        return 0;
    }

    @Override
    public boolean isExpandingVelocity(float f) {
        // A negative, leftward velocity counts as opening for a sheet on the right edge.
        return f < 0.0f;
    }

    @Override
    public boolean isCloserToHiddenEdge(View view) {
        // Uses the midpoint of the expanded and hidden offsets. With the numbers above, (680 +
        // 1000) / 2 = 840, so a left edge past 840 is nearer hidden.
        return view.getLeft() > (this.getExpandedOffset() + this.getHiddenOffset()) / 2;
    }

    @Override
    public boolean isSwipeSignificant(float f, float f2) {
        boolean result = false;
        // When the first velocity is not larger in magnitude than the second, the swipe is
        // rejected outright.
        if (Math.abs(f) <= Math.abs(f2)) {
            return false;
        }

        float velocityAbs = Math.abs(f);

        sheet.getClass();

        // Only a speed strictly above 500 is significant.
        if(velocityAbs > (float)500) {
            result = true;
        }

        return result;

    }

    @Override
    public boolean shouldHide(View view, float f) {
        // Projects the right edge by the velocity times hideFriction and hides when the magnitude
        // of that projection exceeds 0.5.
        float right = (f * this.sheet.hideFriction) + (float) view.getRight();
        return Math.abs(right) > 0.5f;
    }

    @Override
    public void updateMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        int parentWidth = this.sheet.parentWidth;
        if (i <= parentWidth) {
            // The right margin becomes the gap between the first argument and the parent width.
            // For example, parent width 1000 and position 840 give 160.
            marginLayoutParams.rightMargin = parentWidth - i;
        }
    }

}
