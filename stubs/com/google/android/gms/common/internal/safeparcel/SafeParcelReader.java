package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' SafeParcelReader (play-services-basement, an AAR): reads what
 * app.util.AppUtils writes. A field starts with an int holding its id in the low 16 bits and its
 * size in the high 16; a size of 0xffff means the size follows as the next int.
 */
public final class SafeParcelReader {
    private static final int OBJECT_HEADER = 20293;

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xffff0000) == 0xffff0000 ? parcel.readInt() : (header >> 16) & 0xffff;
    }

    /** Reads the header of a whole object and returns the position where it ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if ((char) header != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }
}
