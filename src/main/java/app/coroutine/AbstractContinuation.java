/*
 * Base continuation that holds a caller-supplied coroutine context and keeps the intercepted form
 * of itself in a transient field. releaseIntercepted hands that form back to the interceptor found
 * in the context, then replaces the field with the ReleasedState sentinel.
 */
package app.coroutine;

import app.coroutine.context.Continuation;
import app.coroutine.context.ContinuationInterceptor;
import app.coroutine.context.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContinuation extends BaseContinuation {
   public transient Continuation<Object> intercepted;
   public final CoroutineContext coroutineContext;

   @Override
   public final CoroutineContext getContext() {
      CoroutineContext context = this.coroutineContext;
      Intrinsics.checkNotNull(context);
      return context;
   }

   @Override
   public final void releaseIntercepted() {
      Continuation<Object> continuation = this.intercepted;
      // Skipped when nothing was intercepted or the continuation is this object itself; otherwise
      // the context must hold an interceptor or checkNotNull throws.
      if (continuation != null && continuation != this) {
         CoroutineContext context = this.coroutineContext;
         Intrinsics.checkNotNull(context);
         CoroutineContext.Element interceptor = context.get(ContinuationInterceptor.InterceptorKey.INSTANCE);
         Intrinsics.checkNotNull(interceptor);
         ((ContinuationInterceptor)interceptor).releaseContinuation(continuation);
      }

      // Runs on both paths, so after the call the field holds the sentinel instead of null or the
      // old continuation.
      this.intercepted = ReleasedState.value;
   }

   public AbstractContinuation(Continuation<Object> completion, CoroutineContext coroutineContext) {
      super(completion);
      this.coroutineContext = coroutineContext;
   }

   public AbstractContinuation() {
      // Not meant to be used; always fails.
      super(null);
      throw null;
   }
}
