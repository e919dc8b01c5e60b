package app.device;

/**
 * Stand-in for the remote-logging SDK's task result: a value and the error that cut the task short, if any.
 */
public final class Result<T> {
    public final T value;
    public final Throwable error;

    public Result(T value) {
        this(value, null);
    }

    public Result(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
