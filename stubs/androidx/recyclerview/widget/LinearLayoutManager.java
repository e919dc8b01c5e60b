// Stand-in for AndroidX RecyclerView's LinearLayoutManager (AAR-only library): tells its RecyclerView
// to lay rows out in one vertical or horizontal line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int mOrientation;
    private final boolean mReverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }
}
