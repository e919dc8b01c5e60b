package app.runtime;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/*
 * Stand-in for AndroidX Core's iterator over a ViewGroup's children (an unnamed class in that
 * AAR, which this build can't use), under the name its caller uses. It walks the children in
 * order, reading the group at each step.
 */
public final class ChildIterator implements Iterator<View> {
    private final ViewGroup group;
    private int index;

    public ChildIterator(ViewGroup group) {
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public View next() {
        View child = group.getChildAt(index++);
        if (child == null) {
            throw new IndexOutOfBoundsException();
        }
        return child;
    }
}
