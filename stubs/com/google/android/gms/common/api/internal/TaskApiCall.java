package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for Play services' TaskApiCall (play-services-base, an AAR this build can't use): a
 * remote call with the features it needs.
 */
public class TaskApiCall<A, R> {
    public final RemoteCall<A, R> remoteCall;
    public final Feature[] features;
    public final boolean autoResolveMissingFeatures;

    public TaskApiCall(Builder<A, R> builder, Feature[] features, boolean autoResolveMissingFeatures) {
        this.remoteCall = builder.remoteCall;
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
    }

    public static final class Builder<A, R> {
        RemoteCall<A, R> remoteCall;

        public Builder<A, R> run(RemoteCall<A, R> remoteCall) {
            this.remoteCall = remoteCall;
            return this;
        }
    }
}
