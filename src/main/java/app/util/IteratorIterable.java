package app.util;

import java.util.Iterator;

/**
 * Wraps an {@link Iterator} as an {@link ItemSequence}.
 */
public final class IteratorIterable implements ItemSequence<Object> {
    public final Iterator source;

    public IteratorIterable(Iterator listener) {
        this.source = listener;
    }

    @Override
    public final Iterator<Object> iterator() {
        return source;
    }
}
