package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' base binder proxy (an AAR this build can't use; its real name is
 * obfuscated there): a remote binder together with its interface descriptor.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
