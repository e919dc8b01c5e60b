package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Play services' GoogleApiManager (play-services-base, an AAR this build can't use).
 * Play services is not on this machine, so each API call posted to it fails with that reason.
 */
public final class GoogleApiManager implements Handler.Callback {
    private static GoogleApiManager instance;

    public final Handler handler;
    public final AtomicInteger signInCount = new AtomicInteger();

    private GoogleApiManager(Context context) {
        this.handler = new Handler(context.getMainLooper(), this);
    }

    public static synchronized GoogleApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleApiManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 4) {
            return false;
        }
        ((ApiCallMessage) message.obj).runner.fail(new IllegalStateException("Google Play services is not available"));
        return true;
    }
}
