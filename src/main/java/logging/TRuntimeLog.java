/*
 * Thin wrappers over Android Log. Each prefixes the tag with a fixed namespace and skips all work
 * when that tag's level is not loggable; debug formats its message only after that check.
 */
package logging;

import android.util.Log;

public final class TRuntimeLog {

    public static void debug(String tag, String format, Object arg) {
        String tagPath = "TRuntime.".concat(tag);
        if (Log.isLoggable(tagPath, Log.DEBUG)) {
            String msg = String.format(format, arg);
            Log.d(tagPath, msg);
        }
    }

    public static void error(String tag, String message, Exception err) {
        String logTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(logTag, Log.ERROR)) {
            Log.e(logTag, message, err);
        }
    }

}
