package app.service.ipc;

import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Stand-in for Play services cloud messaging's handle on the messenger service (an AAR this build
 * can't use; its real name is obfuscated there). Only a binder of a Messenger is taken.
 */
public final class RemoteService {
    public final Messenger messenger;

    public RemoteService(IBinder binder) throws RemoteException {
        String descriptor = binder.getInterfaceDescriptor();
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        this.messenger = new Messenger(binder);
    }
}
