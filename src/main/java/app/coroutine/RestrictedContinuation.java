/*
 * Base continuation for restricted suspension: its context is always the empty context, and it
 * accepts only a completion that is null or has that same context.
 */
package app.coroutine;

import app.coroutine.context.Continuation;
import app.coroutine.context.CoroutineContext;
import app.coroutine.context.EmptyContext;

public abstract class RestrictedContinuation extends BaseContinuation {
   @Override
   public final CoroutineContext getContext() {
      return EmptyContext.INSTANCE;
   }

   public RestrictedContinuation(Continuation<Object> completion) {
      super(completion);
      // Identity check against the singleton; a null completion passes.
      if (completion != null && completion.getContext() != EmptyContext.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
      }
   }
}
