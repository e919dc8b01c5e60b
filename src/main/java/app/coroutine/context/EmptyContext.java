/*
 * Context holding no elements. Lookup checks that the key is non-null and then returns null, and
 * folding returns the initial value without calling the operation.
 */
package app.coroutine.context;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/** An empty coroutine context. */
public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <E extends Element> E get(ContextKey<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");

        return null;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    /**
     * Deserialization substitutes the shared INSTANCE for the copy that was read.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
