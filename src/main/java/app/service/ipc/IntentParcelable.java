/*
 * Parcelable wrapper for a single Intent, written in the safe-parcel layout. A header is started,
 * the intent is written as field 1, and the header is then finished. IntentParcelableCreator reads
 * this layout back.
 */
package app.service.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.util.AppUtils;

public final class IntentParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntentParcelable> CREATOR = new IntentParcelableCreator();

    public final Intent intent;

    public IntentParcelable(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int s = AppUtils.beginHeader(dest, 20293);

        AppUtils.writeParcelable(dest, 1, intent, flags);

        AppUtils.finishHeader(dest, s);
    }
}
