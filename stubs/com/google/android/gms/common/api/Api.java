package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Stand-in for Play services' Api (play-services-base, an AAR this build can't use): the builder
 * of an API's client and the key it is known by. Only what the project calls.
 */
public final class Api<O> {
    public final AbstractClientBuilder<?, O> clientBuilder;
    public final ClientKey<?> clientKey;

    public Api(AbstractClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** The key a built client is filed under. */
    public static final class ClientKey<C extends Client> {
    }

    /** Builds the client that talks to the API's service. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, O options, OnConnectionFailedListener connectionFailedListener, ClientSettings settings);
    }

    /** A client connection to a Play services API. */
    public interface Client {
    }
}
