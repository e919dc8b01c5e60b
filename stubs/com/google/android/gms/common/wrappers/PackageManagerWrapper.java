package com.google.android.gms.common.wrappers;

import android.content.Context;

/** Stand-in for Play services' PackageManagerWrapper (play-services-basement, an AAR): the context whose package manager is asked. */
public final class PackageManagerWrapper {
    public final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }
}
