/*
 * Base for a context element that acts as a context of its own. Lookup returns the element only
 * when asked for its own key, and folding applies the operation once, to the initial value and
 * this element.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;

public abstract class AbstractCoroutineElement implements CoroutineContext.Element {
    public final CoroutineContext.ContextKey<?> key;

    public AbstractCoroutineElement(CoroutineContext.ContextKey<?> key) {
        this.key = key;
    }

    @Override
    public final CoroutineContext.ContextKey<?> getKey() {
        return key;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.ContextKey<E> key) {
        return CoroutineContext.Element.ElementLookup.getElementByKey(this, key);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }
}
