package app.device;

/**
 * Stand-in for the remote-logging SDK's callback of an asynchronous request.
 */
public interface ResultCallback<T> {
    void onSuccess(T value);

    void onError(SdkException error);
}
