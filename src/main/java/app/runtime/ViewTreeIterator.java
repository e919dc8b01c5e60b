/*
 * Walks a view hierarchy depth first, yielding each view before its descendants. It keeps the
 * iterator over the current sibling level and a stack of parent-level iterators. After yielding a
 * ViewGroup with children it pushes the current iterator and descends. After a leaf or an empty
 * group it pops every exhausted level, so hasNext only needs to ask the current iterator.
 */
package app.runtime;

import android.view.View;
import android.view.ViewGroup;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ViewTreeIterator<T> implements Iterator<T> {
    public Iterator<? extends T> current;
    public final ArrayList stack = new ArrayList();

    public ViewTreeIterator(ChildIterator childIterator) {
        this.current = (Iterator<? extends T>) childIterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.current.hasNext();
    }

    @Override // java.util.Iterator
    public final T next() {
        T next = this.current.next();
        View view = (View) next;
        ChildIterator childIterator = null;
        if (!(view instanceof ViewGroup)) {
            view = null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if (viewGroup != null) {
            childIterator = new ChildIterator(viewGroup);
        }
        ArrayList arrayList = this.stack;
        // For a starting level [A, D] where A is a group holding B and C: A is returned and B, C
        // become current; after C the exhausted level is popped and D comes next.
        if (childIterator == null || !childIterator.hasNext()) {
            // Climb back up to the nearest parent iterator that still has elements
            while (!this.current.hasNext() && !arrayList.isEmpty()) {
                if (arrayList.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                this.current = (Iterator) arrayList.get(CollectionsKt.getLastIndex(arrayList));
                if (arrayList.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                arrayList.remove(CollectionsKt.getLastIndex(arrayList));
            }
        } else {
            arrayList.add(this.current);
            this.current = (Iterator<? extends T>) childIterator;
        }
        return next;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
