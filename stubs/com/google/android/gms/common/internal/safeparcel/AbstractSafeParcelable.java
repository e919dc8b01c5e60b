package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/** Stand-in for Play services' AbstractSafeParcelable (play-services-basement, an AAR): a Parcelable with no special contents. */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
