/*
 * Abstract type with emit for one value and collectAll for an iterator, both taking a
 * Continuation.
 */
package app.util;

import app.coroutine.context.Continuation;
import kotlin.Unit;

import java.util.Iterator;

public abstract class Emitter<T> {

	public abstract void emit(Object value, Continuation continuation);

	public abstract Object collectAll(Iterator<? extends T> collection, Continuation<? super Unit> continuation);

}
