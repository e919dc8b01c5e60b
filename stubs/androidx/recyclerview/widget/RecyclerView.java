// Stand-in for AndroidX RecyclerView (AAR-only library): a list view that makes one ViewHolder per
// adapter item, binds it and lays the rows out along its LinearLayoutManager's orientation (with the
// offsets and drawing of its item decorations); adapter notifications rebind or rebuild the rows.
// It keeps every row rather than recycling them, which is enough for the app's lists.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.Observable;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private boolean mHasFixedSize;
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<Rect> mOffsets = new ArrayList<>();
    private final State mState = new State();
    private int mContentLength;
    private float mLastTouch;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; i < positionStart + itemCount && i < mHolders.size(); i++) {
                mAdapter.bindViewHolder(mHolders.get(i), i);
            }
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Unlike AndroidX, which updates only the affected rows and animates them, inserts and
            // removals here rebuild every row, as a full data change does.
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Only stored and returned; unlike AndroidX, the flag changes nothing about when this stub
        // lays the rows out again.
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        for (ViewHolder holder : mHolders) holder.mOwnerRecyclerView = null;
        mHolders.clear();
        if (mAdapter == null || mLayout == null) return;
        int count = mAdapter.getItemCount();
        mState.mItemCount = count;
        for (int i = 0; i < count; i++) {
            ViewHolder holder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(i));
            holder.mOwnerRecyclerView = this;
            mAdapter.bindViewHolder(holder, i);
            mHolders.add(holder);
            addView(holder.itemView);
        }
        requestLayout();
        invalidate();
    }

    private boolean vertical() {
        // Any layout manager that isn't a LinearLayoutManager gets a vertical list here, whereas
        // AndroidX leaves the layout to the manager itself.
        return !(mLayout instanceof LinearLayoutManager) || ((LinearLayoutManager) mLayout).getOrientation() == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = vertical();
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0, cross = 0;
        mOffsets.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect off = new Rect();
            for (ItemDecoration decor : mItemDecorations) {
                Rect r = new Rect();
                decor.getItemOffsets(r, child, this, mState);
                off.left += r.left;
                off.top += r.top;
                off.right += r.right;
                off.bottom += r.bottom;
            }
            mOffsets.add(off);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, vertical ? widthMeasureSpec : free, off.left + off.right,
                    vertical ? free : heightMeasureSpec, off.top + off.bottom);
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + off.left + off.right;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + off.top + off.bottom;
            length += vertical ? h : w;
            cross = Math.max(cross, vertical ? w : h);
        }
        mContentLength = length;
        int padH = getPaddingLeft() + getPaddingRight(), padV = getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((vertical ? cross : length) + padH, widthMeasureSpec),
                resolveSize((vertical ? length : cross) + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        boolean reverse = mLayout instanceof LinearLayoutManager && ((LinearLayoutManager) mLayout).getReverseLayout();
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        int count = getChildCount();
        for (int n = 0; n < count && n < mOffsets.size(); n++) {
            // Reverse layout only flips the order and still stacks from the top or left, while
            // AndroidX's LinearLayoutManager stacks a reversed list from the bottom or right end.
            int i = reverse ? count - 1 - n : n;
            View child = getChildAt(i);
            Rect off = mOffsets.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (vertical) {
                int top = pos + off.top + lp.topMargin, left = getPaddingLeft() + off.left + lp.leftMargin;
                child.layout(left, top, left + w, top + h);
                pos = top + h + lp.bottomMargin + off.bottom;
            } else {
                int left = pos + off.left + lp.leftMargin, top = getPaddingTop() + off.top + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                pos = left + w + lp.rightMargin + off.right;
            }
        }
    }

    /** Drags scroll the rows within their length. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean vertical = vertical();
        float at = vertical ? e.getY() : e.getX();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int room = mContentLength - (vertical ? getHeight() : getWidth());
            int current = vertical ? getScrollY() : getScrollX();
            int next = Math.max(0, Math.min(Math.max(0, room), current + Math.round(mLastTouch - at)));
            // Drags move the view's own scroll offset, with no fling or touch slop; AndroidX's
            // RecyclerView ignores scrollTo and scrolls through its layout manager.
            if (vertical) scrollTo(0, next); else scrollTo(next, 0);
        }
        mLastTouch = at;
        return true;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? mContentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() ? super.computeHorizontalScrollRange() : mContentLength;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // Decorations draw only beneath the rows; this stub's ItemDecoration has no onDrawOver,
        // which AndroidX runs after the rows are drawn.
        for (ItemDecoration decor : mItemDecorations) decor.onDraw(c, this, mState);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Rows get plain MarginLayoutParams, filling the list across; AndroidX's
        // LinearLayoutManager gives RecyclerView.LayoutParams with WRAP_CONTENT both ways.
        return vertical() ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class LayoutManager {
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        Adapter<? extends ViewHolder> mBindingAdapter;
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getBindingAdapterPosition() {
            // Gives the bound position at once, while AndroidX returns NO_POSITION while adapter
            // updates are still waiting for a layout.
            return mBindingAdapter == null || mOwnerRecyclerView == null ? NO_POSITION : mPosition;
        }

        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final Adapter<? extends ViewHolder> getBindingAdapter() {
            return mBindingAdapter;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    static class AdapterDataObservable extends Observable<AdapterDataObserver> {
        void notifyChanged() {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onChanged();
        }

        void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
        }

        void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }

        void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = mObservers.size() - 1; i >= 0; i--) mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            holder.mBindingAdapter = this;
            onBindViewHolder(holder, position);
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservable.registerObserver(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservable.unregisterObserver(observer);
        }

        public final void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        public final void notifyItemChanged(int position) {
            mObservable.notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            mObservable.notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemInserted(int position) {
            mObservable.notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRemoved(int position) {
            mObservable.notifyItemRangeRemoved(position, 1);
        }
    }
}
