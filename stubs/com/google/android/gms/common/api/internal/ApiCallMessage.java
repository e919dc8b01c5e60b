package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApi;

/**
 * Stand-in for the message Play services posts to its GoogleApiManager for an API call (an AAR
 * this build can't use; its real name is obfuscated there).
 */
public final class ApiCallMessage {
    public final TaskApiCallRunner<?, ?> runner;
    public final int signInCount;
    public final GoogleApi<?> api;

    public ApiCallMessage(TaskApiCallRunner<?, ?> runner, int signInCount, GoogleApi<?> api) {
        this.runner = runner;
        this.signInCount = signInCount;
        this.api = api;
    }
}
