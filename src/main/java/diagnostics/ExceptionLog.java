package diagnostics;

import app.device.AppLogger;

/** Logs an exception after a message. */
public final class ExceptionLog {
    private ExceptionLog() {
    }

    public static void log(Throwable e, StringBuilder message, String tag) {
        AppLogger.error(tag, message.append(e).toString());
    }
}
