package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Play services call that hands telemetry data to the client telemetry service
 * (an AAR this build can't use; there it is a lambda). The call is one way: nothing comes back.
 */
public final class TelemetryLogCall implements RemoteCall<Object, Void> {
    public final TelemetryData data;

    public TelemetryLogCall(TelemetryData data) {
        this.data = data;
    }

    @Override
    public void accept(Object client, TaskCompletionSource<Void> source) {
        source.setResult(null);
    }
}
