package app.service.ipc;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play services cloud messaging's request to the messenger service (an AAR this
 * build can't use; its real name is obfuscated there): the message to send and the task it ends.
 */
public abstract class BaseRequest {
    public final int what;
    public final int arg1;
    public final Bundle data;
    public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    public BaseRequest(int what, int arg1, Bundle data) {
        this.what = what;
        this.arg1 = arg1;
        this.data = data;
    }

    public void complete(Object result) {
        source.setResult(result);
    }

    public void fail(RequestException e) {
        source.setException(e);
    }

    public abstract void handleResponse(Bundle response);

    public abstract boolean isOneWay();
}
