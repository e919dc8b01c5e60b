package app.coroutine.context;

/** A continuation after a suspension point. */
public interface Continuation<T> {
    /** The context of the coroutine that corresponds to this continuation. */
    CoroutineContext getContext();

    /** Resumes the corresponding coroutine with the given result. */
    void resumeWith(Object result);
}
