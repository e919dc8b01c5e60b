package com.google.android.gms.common.internal;

/** Stand-in for Play services' TelemetryData (play-services-base, an AAR): a type only. */
public final class TelemetryData {
}
