package com.google.android.gms.common.wrappers;

import android.content.Context;

/** Stand-in for Play services' Wrappers (play-services-basement, an AAR): hands out the package-manager wrapper of a context. */
public final class Wrappers {
    public static PackageManagerWrapper packageManager(Context context) {
        return new PackageManagerWrapper(context);
    }
}
