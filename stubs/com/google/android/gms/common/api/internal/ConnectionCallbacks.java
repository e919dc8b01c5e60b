package com.google.android.gms.common.api.internal;

/** Stand-in for Play services' ConnectionCallbacks (play-services-base, an AAR): a type only. */
public interface ConnectionCallbacks {
}
