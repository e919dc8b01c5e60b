package app.coroutine.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/** Context for a coroutine: a set of {@link Element} instances, each with its {@link ContextKey}. */
public interface CoroutineContext {
    /** A key used to look up an element of the context. */
    interface ContextKey<E extends Element> {}

    /** Returns the element corresponding to the given key or {@code null} if such an element is not present in this context. */
    <E extends Element> E get(ContextKey<E> key);

    /** Accumulates entries of this context starting with {@code initial} and applying {@code operation} to the accumulator and each element. */
    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    /** An element of the context, which is itself a context. */
    interface Element extends CoroutineContext {
        /** The key of this element. */
        ContextKey<?> getKey();

        /**
         * Helper behind Element.get for elements that hold only themselves.
         */
        final class ElementLookup {
            /** Returns {@code element} if its key equals {@code key}, otherwise {@code null}. */
            public static <E extends Element> E getElementByKey(Element element, ContextKey<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");

                // The cast to E is unchecked, so a key whose type does not match the element's
                // class fails only where the result is used.
                return !Intrinsics.areEqual(element.getKey(), key) ? null : (E) element;
            }
        }
    }
}
