package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for Play services' RemoteCall (play-services-base, an AAR): a call made on a connected client. */
public interface RemoteCall<A, R> {
    void accept(A client, TaskCompletionSource<R> source) throws RemoteException;
}
