package com.google.android.gms.common.internal;

/** Stand-in for Play services' TelemetryLoggingOptions (play-services-base, an AAR): the API name to log under. */
public final class TelemetryLoggingOptions {
    public final String api;

    public TelemetryLoggingOptions(String api) {
        this.api = api;
    }
}
