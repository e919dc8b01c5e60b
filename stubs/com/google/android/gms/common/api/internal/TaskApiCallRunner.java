package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play services' runner of a TaskApiCall (an AAR this build can't use; its real name
 * is obfuscated there): the call, the source of its task and the API it belongs to.
 */
public final class TaskApiCallRunner<A, R> {
    public final TaskApiCall<A, R> call;
    public final TaskCompletionSource<R> source;
    public final Object apiKey;

    public TaskApiCallRunner(TaskApiCall<A, R> call, TaskCompletionSource<R> source, Object apiKey) {
        this.call = call;
        this.source = source;
        this.apiKey = apiKey;
    }

    public void fail(Exception e) {
        source.setException(e);
    }
}
