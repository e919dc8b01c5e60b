package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

/**
 * Stand-in for Play services' GmsClient (play-services-base, an AAR this build can't use): the
 * client of a Play services binder service, described by the members its subclasses give.
 */
public abstract class GmsClient implements Api.Client {
    public final Context context;
    public final Looper looper;
    public final int serviceId;

    public GmsClient(Context context, Looper looper, int serviceId, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener, ClientSettings settings) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
    }

    public abstract int getMinApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Feature[] getApiFeatures();

    public abstract Bundle getGetServiceRequestExtraArgs();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean getUseDynamicLookup();
}
