package app.coroutine.context;

import app.coroutine.AbstractContinuation;

import kotlinx.coroutines.internal.DispatchedContinuation;

/** A context element that intercepts continuations. */
public interface ContinuationInterceptor extends CoroutineContext.Element {
    /** The key of the interceptor element. */
    final class InterceptorKey implements CoroutineContext.ContextKey<ContinuationInterceptor> {
        /**
         * InterceptorKey has no state, so this one shared instance serves as the interceptor's
         * key.
         */
        public static final InterceptorKey INSTANCE = new InterceptorKey();
    }

    /** Returns a continuation that wraps the provided continuation. */
    DispatchedContinuation interceptContinuation(AbstractContinuation continuation);

    /** Releases a continuation obtained from {@link #interceptContinuation}. */
    void releaseContinuation(Continuation<?> continuation);
}
