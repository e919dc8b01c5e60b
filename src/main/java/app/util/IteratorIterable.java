package app.util;

import java.util.Iterator;
import kotlin.sequences.Sequence;

/**
 * Wraps an {@link Iterator} as an {@link ItemSequence}.
 */
public final class IteratorIterable implements Sequence<Object> {
    public final Iterator source;

    public IteratorIterable(Iterator listener) {
        this.source = listener;
    }

    @Override
    public final Iterator<Object> iterator() {
        return source;
    }
}
