/*
 * Rebuilds an IntentParcelable by reading the safe-parcel fields up to the end position given by
 * the object header and checking that reading stopped exactly there.
 */
package app.service.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentParcelableCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If field 1 never appears, the result wraps a null intent.
        Intent intent = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. Id 1 is the
            // intent, and any other field is skipped, so extra fields do not break reading.
            switch ((char) header) {
                case 1:
                    intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }

        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntentParcelable(intent);
    }

    @Override
    public Object[] newArray(int size) {
        return new IntentParcelable[size];
    }
}
