/*
 * Completes its task once; completing twice throws.
 */
package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' TaskCompletionSource (play-services-tasks, an AAR): completes its
 * task once, with a result or an exception.
 */
public class TaskCompletionSource<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    private final Task<T> task = new Task<T>() {
        @Override
        public T getResult() {
            synchronized (TaskCompletionSource.this) {
                if (!complete) {
                    throw new IllegalStateException("Task is not yet complete");
                }
                if (exception != null) {
                    // Wraps in a plain RuntimeException, where Play services uses
                    // RuntimeExecutionException.
                    throw new RuntimeException(exception);
                }
                return result;
            }
        }
    };

    public Task<T> getTask() {
        return task;
    }

    public synchronized void setResult(T result) {
        finish();
        this.result = result;
    }

    public synchronized void setException(Exception exception) {
        finish();
        this.exception = exception;
    }

    private void finish() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
    }
}
