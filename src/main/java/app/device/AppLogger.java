package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import app.common.TypeChecks;

/**
 * The app's log. Every line goes to logcat and, once App has set up the remote-logging SDK, to the SDK's log
 * store through its manager, from which the SDK uploads it. App fills the static fields while it sets the
 * SDK up; {@link #remote} sets the device key-values the SDK uploads.
 */
public final class AppLogger {

    public static final int DEBUG = 0;
    public static final int WARN = 1;
    public static final int ERROR = 2;
    public static final int INFO = 3;

    public static volatile LogClient manager;

    /**
     * Assigned last while App sets the SDK up, so it marks the setup as done.
     */
    public static volatile TypeChecks checks;

    public static ValueHolder mainHandler;

    public static boolean verbose = true;

    public static boolean lifecycleRegistered;

    public static final AppLogger remote = new AppLogger();

    /**
     * The SDK uploads, so it starts only where the app may use the network.
     */
    public static boolean canStart(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isInitialized() {
        return checks != null;
    }

    public static boolean remoteEnabled() {
        return isInitialized();
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
        store(DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
        store(INFO, tag, message);
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
        store(WARN, tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
        store(ERROR, tag, message);
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    private static void store(int level, String tag, String message) {
        if (isInitialized()) {
            manager.log(tag, level, message);
        }
    }

    /**
     * Keeps the device key-value in the SDK's device data until the SDK uploads it.
     */
    public void addFilter(MessengerFilter value) {
        manager.userDataStore.put(value);
    }
}
