package app.service.ipc;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerHolder implements Parcelable {
    public static final Creator<MessengerHolder> CREATOR = new MessengerParcelableCreator();

    public final Messenger messenger;

    public MessengerHolder(IBinder target) {
        messenger = new Messenger(target);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Returns whether the {@linkplain #messenger} is equal to that of the other holder. */
    @Override
    public boolean equals(Object object) {
        // Equality and hashCode both use the binder, so holders wrapping the same binder are
        // equal.
        if (object == null) {
            return false;
        } else {
            try {
                // A non-MessengerHolder argument makes the cast throw, which yields false.
                return messenger.getBinder().equals(((MessengerHolder) object).messenger.getBinder());
            } catch (ClassCastException e) {
                return false;
            }
        }
    }

    /** Returns the hash code of the {@linkplain #messenger}. */
    @Override
    public int hashCode() {
        return messenger.getBinder().hashCode();
    }

    /** Writes the binder of {@linkplain #messenger} to the specified parcel. */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only the binder is written, which is the single value MessengerParcelableCreator reads
        // back.
        parcel.writeStrongBinder(messenger.getBinder());
    }
}
