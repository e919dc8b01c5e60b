/*
 * Immutable label layout settings. The no-argument constructor fixes normal alignment, centered
 * gravity, padding of 5 on the left and right and 0 on the top and bottom. equals and hashCode
 * both use all six fields, so equal styles always hash alike.
 */
package chart;

import android.text.Layout;
import android.view.Gravity;

import java.util.Objects;

public final class LabelStyle{

    public final int paddingBottom;
    public final Layout.Alignment alignment;
    public final int gravity;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;

    public LabelStyle() {
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.gravity = Gravity.CENTER;
        this.paddingLeft = 5;
        this.paddingTop = 0;
        this.paddingRight = 5;
        this.paddingBottom = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        // Matches the exact class only, so an object of any other class is never equal.
        if (o == null || LabelStyle.class != o.getClass())
            return false;

        LabelStyle that = (LabelStyle) o;

        return gravity == that.gravity
                && paddingLeft == that.paddingLeft
                && paddingTop == that.paddingTop
                && paddingRight == that.paddingRight
                && paddingBottom == that.paddingBottom
                && alignment == that.alignment;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(gravity, alignment, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

}
