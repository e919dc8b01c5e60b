package app.service.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class IntentParcelableCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Intent intent = null;

        // Reads fields up to the end given by the header. Unknown ids are skipped, so a parcel
        // without field 1 yields a null intent.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) header) {
                case 1:
                    intent = ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }

        }

        ParcelReader.checkEnd(parcel, end);
        return new IntentParcelable(intent);
    }

    @Override
    public Object[] newArray(int size) {
        return new IntentParcelable[size];
    }
}
