package app.coroutine.context;

import functions.Mapper;

import runtime.Guards;

public abstract class AbstractCoroutineKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.ContextKey<E> {
    public final Mapper<CoroutineContext.Element, E> castFunction;
    public final CoroutineContext.ContextKey<?> baseKey;

    public AbstractCoroutineKey(CoroutineContext.ContextKey<B> baseKey, Mapper<? super CoroutineContext.Element, ? extends E> castFunction) {
        Guards.checkNotNullParameter("baseKey", baseKey);

        // An unchecked cast that lets castFunction be stored with exact type parameters.
        this.castFunction = (Mapper<CoroutineContext.Element, E>) (Mapper) castFunction;
        // Chains are flattened: a key built on another AbstractCoroutineKey stores that key's
        // base, so baseKey is never itself an AbstractCoroutineKey.
        this.baseKey = baseKey instanceof AbstractCoroutineKey ? ((AbstractCoroutineKey<?, ?>) baseKey).baseKey : baseKey;
    }

    /**
     * A null element is rejected, and the result is whatever castFunction returns.
     */
    public final E castElement(CoroutineContext.Element element) {
        Guards.checkNotNullParameter("element", element);

        return (E) castFunction.apply(element);
    }
}
