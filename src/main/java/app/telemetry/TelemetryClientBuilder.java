/*
 * Builds the connected client object behind the telemetry API. TelemetryClient's static API holds
 * one instance of this builder, and buildClient turns generic client options into a
 * TelemetryService.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

/**
 * {@code TelemetryClientBuilder} is a {@link q1.a_2.a_3} whose job is to
 * construct {@link TelemetryService} instances.
 */
public final class TelemetryClientBuilder extends Api.AbstractClientBuilder {

    public TelemetryClientBuilder() {}

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, Object clientOptions, OnConnectionFailedListener connectionFailedListener, ClientSettings settings) {
        // The cast assumes the options are TelemetryLoggingOptions; any other type throws
        // ClassCastException before a service is built.
        TelemetryLoggingOptions options = (TelemetryLoggingOptions) clientOptions;
        return new TelemetryService(context, looper, connectionCallbacks, options, connectionFailedListener, settings);
    }

}
