// Stand-in for AndroidX ConstraintLayout (AAR-only library): places each child by its constraints
// (layout_constraint{Left,Right,Start,End,Top,Bottom}_to{..}Of the parent or a sibling, margins,
// Horizontal/Vertical bias, 0dp filling the space between its two anchors), resolved in passes,
// left to right; the attributes are read by name, so the app's res declares them.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;

        public int leftToLeft = UNSET, leftToRight = UNSET, rightToLeft = UNSET, rightToRight = UNSET;
        public int startToStart = UNSET, startToEnd = UNSET, endToStart = UNSET, endToEnd = UNSET;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToTop = UNSET, bottomToBottom = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        int left, top, right, bottom;
        boolean resolvedX, resolvedY;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Only attributes written on the tag itself are read, by name, so constraints that
            // come from a style have no effect here. ConstraintLayout reads its attributes through
            // obtainStyledAttributes, which also resolves styles.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (!name.startsWith("layout_constraint")) continue;
                if (name.endsWith("_bias")) {
                    float bias = Float.parseFloat(attrs.getAttributeValue(i));
                    if (name.contains("Horizontal")) horizontalBias = bias;
                    else verticalBias = bias;
                    continue;
                }
                int id = attrs.getAttributeResourceValue(i, 0);
                if (id == 0) id = PARENT_ID;
                switch (name.substring("layout_constraint".length())) {
                    case "Left_toLeftOf": leftToLeft = id; break;
                    case "Left_toRightOf": leftToRight = id; break;
                    case "Right_toLeftOf": rightToLeft = id; break;
                    case "Right_toRightOf": rightToRight = id; break;
                    case "Start_toStartOf": startToStart = id; break;
                    case "Start_toEndOf": startToEnd = id; break;
                    case "End_toStartOf": endToStart = id; break;
                    case "End_toEndOf": endToEnd = id; break;
                    case "Top_toTopOf": topToTop = id; break;
                    case "Top_toBottomOf": topToBottom = id; break;
                    case "Bottom_toTopOf": bottomToTop = id; break;
                    case "Bottom_toBottomOf": bottomToBottom = id; break;
                    // Every other layout_constraint attribute lands here and is dropped. This
                    // includes a dimension ratio, a width or height percent, chain style or
                    // weight, baseline and circle constraints, all of which ConstraintLayout
                    // applies.
                    default: break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = solve(true, widthMeasureSpec, heightMeasureSpec);
        int height = solve(false, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() != GONE && lp.height == LayoutParams.MATCH_CONSTRAINT) {
                child.measure(MeasureSpec.makeMeasureSpec(lp.right - lp.left, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.bottom - lp.top, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    /** Measures the children along one axis and places them there; returns the parent's size on it. */
    private int solve(boolean horizontal, int widthSpec, int heightSpec) {
        int spec = horizontal ? widthSpec : heightSpec;
        int padLow = horizontal ? getPaddingLeft() : getPaddingTop();
        int padHigh = horizontal ? getPaddingRight() : getPaddingBottom();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (horizontal) lp.resolvedX = false; else lp.resolvedY = false;
            if (child.getVisibility() == GONE) continue;
            int cw = lp.width == LayoutParams.MATCH_CONSTRAINT && !horizontal ? MeasureSpec.makeMeasureSpec(lp.right - lp.left, MeasureSpec.EXACTLY)
                    : childSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int ch = childSpec(heightSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
            child.measure(cw, ch);
        }
        int size = MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(spec) : -1;
        for (int round = 0; round < 2; round++) {
            for (int pass = 0; pass <= count; pass++) {
                boolean progress = false;
                for (int i = 0; i < count; i++) progress |= place(getChildAt(i), horizontal, padLow, size < 0 ? Integer.MIN_VALUE : size - padHigh);
                if (!progress) break;
            }
            if (size >= 0) break;
            int extent = 0;
            for (int i = 0; i < count; i++) {
                LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                int far = horizontal ? (lp.resolvedX ? lp.right + lp.rightMargin : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + padLow)
                        : (lp.resolvedY ? lp.bottom + lp.bottomMargin : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + padLow);
                extent = Math.max(extent, far);
            }
            size = resolveSize(extent + padHigh, spec);
        }
        return size;
    }

    private static int childSpec(int parentSpec, int padding, int dimension) {
        return dimension == LayoutParams.MATCH_CONSTRAINT ? getChildMeasureSpec(parentSpec, padding, LayoutParams.WRAP_CONTENT)
                : getChildMeasureSpec(parentSpec, padding, dimension);
    }

    private boolean place(View child, boolean horizontal, int parentLow, int parentHigh) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (child.getVisibility() == GONE || (horizontal ? lp.resolvedX : lp.resolvedY)) return false;
        int lowAnchor, highAnchor;
        boolean hasLow, hasHigh;
        if (horizontal) {
            // Start and end are treated as left and right whatever the layout direction, whereas
            // ConstraintLayout maps them to right and left in right-to-left layouts.
            int lowTarget = first(lp.leftToLeft, lp.startToStart, lp.leftToRight, lp.startToEnd);
            hasLow = lowTarget != LayoutParams.UNSET;
            lowAnchor = edge(lowTarget, lp.leftToLeft != LayoutParams.UNSET || lp.startToStart != LayoutParams.UNSET, true, parentLow, parentHigh);
            int highTarget = first(lp.rightToRight, lp.endToEnd, lp.rightToLeft, lp.endToStart);
            hasHigh = highTarget != LayoutParams.UNSET;
            highAnchor = edge(highTarget, lp.rightToLeft != LayoutParams.UNSET || lp.endToStart != LayoutParams.UNSET, true, parentLow, parentHigh);
        } else {
            int lowTarget = first(lp.topToTop, lp.topToBottom, LayoutParams.UNSET, LayoutParams.UNSET);
            hasLow = lowTarget != LayoutParams.UNSET;
            lowAnchor = edge(lowTarget, lp.topToTop != LayoutParams.UNSET, false, parentLow, parentHigh);
            int highTarget = first(lp.bottomToBottom, lp.bottomToTop, LayoutParams.UNSET, LayoutParams.UNSET);
            hasHigh = highTarget != LayoutParams.UNSET;
            highAnchor = edge(highTarget, lp.bottomToTop != LayoutParams.UNSET, false, parentLow, parentHigh);
        }
        // Two views anchored to each other, as in a ConstraintLayout chain, wait on each other
        // here and neither is ever resolved, whereas ConstraintLayout lays such views out as a
        // chain.
        if ((hasLow && lowAnchor == Integer.MIN_VALUE) || (hasHigh && highAnchor == Integer.MIN_VALUE)) return false;
        int marginLow = horizontal ? lp.leftMargin : lp.topMargin;
        int marginHigh = horizontal ? lp.rightMargin : lp.bottomMargin;
        int size = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
        boolean fill = (horizontal ? lp.width : lp.height) == LayoutParams.MATCH_CONSTRAINT;
        float bias = horizontal ? lp.horizontalBias : lp.verticalBias;
        int low;
        if (hasLow && hasHigh) {
            int space = highAnchor - marginHigh - (lowAnchor + marginLow);
            if (fill) size = Math.max(0, space);
            low = lowAnchor + marginLow + Math.round((space - size) * bias);
        } else if (hasHigh) {
            low = highAnchor - marginHigh - size;
        } else {
            low = (hasLow ? lowAnchor : parentLow) + marginLow;
        }
        if (horizontal) {
            lp.left = low;
            lp.right = low + size;
            lp.resolvedX = true;
        } else {
            lp.top = low;
            lp.bottom = low + size;
            lp.resolvedY = true;
        }
        return true;
    }

    private static int first(int a, int b, int c, int d) {
        return a != LayoutParams.UNSET ? a : b != LayoutParams.UNSET ? b : c != LayoutParams.UNSET ? c : d;
    }

    /** The position of the anchored edge, or MIN_VALUE while it is not known yet. */
    private int edge(int target, boolean lowEdge, boolean horizontal, int parentLow, int parentHigh) {
        if (target == LayoutParams.UNSET) return 0;
        if (target == LayoutParams.PARENT_ID) return lowEdge ? parentLow : parentHigh;
        for (int i = 0; i < getChildCount(); i++) {
            View sibling = getChildAt(i);
            if (sibling.getId() != target) continue;
            LayoutParams lp = (LayoutParams) sibling.getLayoutParams();
            if (!(horizontal ? lp.resolvedX : lp.resolvedY)) return Integer.MIN_VALUE;
            return horizontal ? (lowEdge ? lp.left : lp.right) : (lowEdge ? lp.top : lp.bottom);
        }
        return lowEdge ? parentLow : parentHigh;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.right, lp.bottom);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
