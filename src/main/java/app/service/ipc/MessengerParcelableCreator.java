/*
 * Recreates a MessengerHolder by reading back the strong binder that MessengerHolder.writeToParcel
 * wrote and wrapping it in a new Messenger.
 */
package app.service.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Creates {@link MessengerHolder} instances from parcels. */
public final class MessengerParcelableCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        
        return new MessengerHolder(binder);
    }

    @Override
    public Object[] newArray(int size) {
        return new MessengerHolder[size];
    }
}
