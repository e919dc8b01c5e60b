package com.google.android.gms.common.internal.service;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for the holder of the client telemetry API's features in Play services (an AAR this
 * build can't use; its real name is obfuscated there).
 */
public final class ClientTelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] ALL = {CLIENT_TELEMETRY};
}
