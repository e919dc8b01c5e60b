/*
 * Process-wide tracker for bound Android service connections. getInstance lazily creates the
 * single tracker with double-checked locking on a volatile field. bind returns false for a target
 * package whose application flags have the checked bit set. It records ordinary connections in a
 * concurrent map before calling bindService and removes the entry again if binding fails or
 * throws. ManagedServiceConnection instances are bound without being recorded. unbind unbinds
 * either directly or through the recorded entry, swallows IllegalArgumentException,
 * IllegalStateException and NoSuchElementException, and drops the entry afterwards.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import common.ManagedServiceConnection;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.wrappers.Wrappers;

public final class ConnectionTracker {
    public static final Object lock = new Object();
    @Nullable
    public static volatile ConnectionTracker instance = null;
    /**
     * Maps each recorded connection to itself, because bind stores it with putIfAbsent(connection,
     * connection).
     */
    public final ConcurrentHashMap boundConnections = new ConcurrentHashMap();

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two trackers.
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    public final void unbind(Context context, ServiceConnection connection) {
        // Managed connections and connections absent from the map are unbound directly, and
        // nothing is removed. A recorded connection is unbound through the stored value, and its
        // entry is removed in finally even if something else is thrown.
        if (connection instanceof ManagedServiceConnection
                || !boundConnections.containsKey(connection) ) {
            // Unbind errors are swallowed, so unbinding twice or unbinding an unknown connection
            // returns quietly.
            try {
                context.unbindService(connection);
                return;
            } catch (IllegalArgumentException e) {
                return;
            } catch (IllegalStateException e) {
                return;
            } catch (NoSuchElementException e) {
                return;
            }
        }

        try {
            ServiceConnection tracked = (ServiceConnection) boundConnections.get(connection);

            try {
                context.unbindService(tracked);
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            } catch (NoSuchElementException e) {
            }

        } finally {
            boundConnections.remove(connection);
        }
    }

    /**
     * Returns false without binding when the target package's flags have the checked bit set; a
     * package that is not found skips the check and binding goes ahead.
     */
    public final boolean bind(Context context, String action, Intent service, ServiceConnection connection, int flags, @Nullable Executor executor) {
        ComponentName component = service.getComponent();
        if (component != null) {
            String componentPackage = component.getPackageName();
            // comparison result is not used
            "com.google.android.gms".equals(componentPackage);

            try {
                if (((Wrappers.packageManager(context).context.getPackageManager().getApplicationInfo(componentPackage, 0).flags & 2097152) != 0)) {
                    Log.w(
                            "ConnectionTracker", "Attempted to bind to a service in a STOPPED package."
                    );
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        boolean bound;
        if (!(connection instanceof ManagedServiceConnection)) {
            // Records the connection before binding so that unbind can find it; the warning fires
            // only when the stored value is a different object from connection.
            ServiceConnection previous = (ServiceConnection) boundConnections.putIfAbsent(connection, connection);
            if (previous != null && connection != previous) {
                Log.w("ConnectionTracker", String.format(
                        "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                        connection,
                        action,
                        service.getAction()
                ));
            }

            if (executor == null) {
                executor = null;
            }

            try {
                // The executor overload of bindService is used only from API 29; older devices and
                // a null executor use the three-argument form.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(service, flags, executor, connection);
                } else {
                    bound = context.bindService(service, connection, flags);
                }
            } catch (Throwable e) {
                boundConnections.remove(connection, connection);
                throw e;
            }

            // A false result from bindService also leaves no record and is returned as false.
            if (!bound) {
                boundConnections.remove(connection, connection);
                return false;
            }
        } else {
            if (executor == null) {
                executor = null;
            }

            // Managed connections go straight to bindService and are never recorded, which matches
            // unbind's direct path for them.
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(service, flags, executor, connection);
            } else {
                bound = context.bindService(service, connection, flags);
            }
        }
        return bound;
    }
}
