/*
 * Callback given the exception and Result of a failed completion.
 */
package app.callbacks2;

import results.Result;

public interface CompletionFailureListener {
  void onFailure(Exception e, Result result);
}
