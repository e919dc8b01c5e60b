package app.coroutine;

import app.coroutine.context.Continuation;

/**
 * Base of the continuations here: it keeps the continuation to resume once this one completes.
 */
public abstract class BaseContinuation implements Continuation<Object> {
    public final Continuation<Object> completion;

    public BaseContinuation(Continuation<Object> completion) {
        this.completion = completion;
    }

    /** Nothing was intercepted here, so there is nothing to release. */
    public void releaseIntercepted() {
    }
}
