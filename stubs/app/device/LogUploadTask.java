package app.device;

import java.util.concurrent.Callable;

/**
 * Stand-in for the remote-logging SDK's upload of the current log file. Built on a log store it closes the
 * current file, so its lines are due; built on another such task it runs that one, then sends what is due.
 */
public final class LogUploadTask implements Callable<Result<Boolean>> {
    public final LogFiles source;
    public final LogContext sender;
    public final LogUploadTask rotation;

    public LogUploadTask(LogFiles source, LogContext sender, String sessionId, ValueHolder context, LogSettings settings) {
        this.source = source;
        this.sender = sender;
        this.rotation = null;
    }

    public LogUploadTask(LogContext sender, RemoteLogTarget source, String sessionId, LogUploadTask rotation) {
        this.source = source;
        this.sender = sender;
        this.rotation = rotation;
    }

    @Override
    public Result<Boolean> call() {
        if (rotation == null) {
            ((RemoteLogTarget) source).logFile.rotate();
            return new Result<>(Boolean.TRUE);
        }
        rotation.call();
        return new KeyValueUploadTask(source, sender).processQueue();
    }
}
