/*
 * Callback given the exception plus the runnable and argument involved.
 */
package app.callbacks2;

public interface FailureWithArgsListener<T> {
  void onFailure(Exception e, Object runnable, Object arg);
}
