package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.GoogleApiManager;

/**
 * Stand-in for Play services' GoogleApi (play-services-base, an AAR this build can't use): an API
 * entry point whose calls go through the process-wide GoogleApiManager.
 */
public abstract class GoogleApi<O> {
    protected final GoogleApiManager manager;
    private final Api<O> api;

    public GoogleApi(Context context, Api<O> api, Settings settings) {
        this.manager = GoogleApiManager.getInstance(context);
        this.api = api;
    }

    /** The key the manager files this API's calls under. */
    public final Api<O> getApiKey() {
        return api;
    }

    /** Settings of an API entry point; none are read here. */
    public static final class Settings {
    }
}
