package chart;

import android.text.Layout;

import java.util.Objects;

public final class LabelStyle{

    public final int padding;
    public final Layout.Alignment alignment;
    public final int gravity;
    public final int width;
    public final int offset;
    public final int rotation;

    /**
     * Every field is fixed here, so all instances compare equal.
     */
    public LabelStyle() {
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        // 17 is Gravity.CENTER: vertical and horizontal centering combined.
        this.gravity = 17;
        this.width = 5;
        this.offset = 0;
        this.rotation =      5;
        this.padding = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || LabelStyle.class != o.getClass())
            return false;

        LabelStyle that = (LabelStyle) o;

        return gravity == that.gravity
                && width == that.width
                && offset == that.offset
                && rotation == that.rotation
                && padding == that.padding
                && alignment == that.alignment;
    }

    @Override
    public final int hashCode() {
        // Uses the same six fields as equals, so equal styles hash equal.
        return Objects.hash(gravity, alignment, width, offset, rotation, padding);
    }

}
