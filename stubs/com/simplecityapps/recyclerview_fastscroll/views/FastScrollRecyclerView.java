// Stand-in for the fast-scroll RecyclerView add-on (AAR-only library): a RecyclerView that, while it
// is scrolled, draws a scroll thumb and the section name its SectionedAdapter gives for the top row.
package com.simplecityapps.recyclerview_fastscroll.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public interface SectionedAdapter {
        String getSectionName(int position);
    }

    /**
     * Unlike the real library, whose thumb can be dragged to scroll, this stub only draws and adds
     * no touch handling, and it draws no thumb unless the adapter is a SectionedAdapter.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int range = computeVerticalScrollRange(), extent = getHeight();
        if (range <= extent || !(getAdapter() instanceof SectionedAdapter)) return;
        int top = getScrollY();
        int thumbHeight = Math.max(extent * extent / range, 24);
        int thumbTop = top + (extent - thumbHeight) * top / (range - extent);
        paint.setColor(Color.GRAY);
        canvas.drawRect(getWidth() - 8, thumbTop, getWidth(), thumbTop + thumbHeight, paint);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getBottom() > top) {
                String section = ((SectionedAdapter) getAdapter()).getSectionName(i);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(section, getWidth() - 16 - paint.measureText(section), thumbTop - paint.descent(), paint);
                break;
            }
        }
    }
}
