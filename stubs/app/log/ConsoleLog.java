package app.log;

import android.util.Log;

/**
 * Stand-in for the remote-logging SDK's console output.
 */
public final class ConsoleLog {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
