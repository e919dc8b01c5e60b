package app.coroutine;

import app.coroutine.context.Continuation;
import app.coroutine.context.CoroutineContext;

/**
 * Marks a continuation whose intercepted continuation has been released: it has completed, so it
 * has no context and can't be resumed.
 */
public final class ReleasedState implements Continuation<Object> {
    public static final ReleasedState value = new ReleasedState();

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }
}
