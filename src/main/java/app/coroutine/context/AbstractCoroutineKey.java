/*
 * Key that links a derived element type to a base key and carries a function that casts a generic
 * element to the derived type.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractCoroutineKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.ContextKey<E> {
    public final Function1<CoroutineContext.Element, E> castFunction;
    public final CoroutineContext.ContextKey<?> baseKey;

    public AbstractCoroutineKey(CoroutineContext.ContextKey<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> castFunction) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");

        this.castFunction = (Function1<CoroutineContext.Element, E>) (Function1) castFunction;
        // Chains collapse: if baseKey is itself such a key, its stored base is taken, so every key
        // in a chain refers to the first key in it that is not of this type.
        this.baseKey = baseKey instanceof AbstractCoroutineKey ? ((AbstractCoroutineKey<?, ?>) baseKey).baseKey : baseKey;
    }

    public final E castElement(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");

        return (E) castFunction.invoke(element);
    }
}
