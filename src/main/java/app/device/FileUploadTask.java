/*
 * Callable that uploads the rotated group of session records and then clears their files. It
 * returns a Result holding TRUE or FALSE, plus the error on failure.
 */
package app.device;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import app.codec.EntryCodec;
import app.data.ValueSuffixPair;
import app.json.StringValue;

public final class FileUploadTask implements Callable {
    public final LogFiles source;
    public final LogContext sender;
    public final String sessionId;

    @Override
    public final Object call() {
        LogFiles data = source;
        RemoteLogTarget store = (RemoteLogTarget) data;
        LogEntry session = store.currentEntry();
        JsonLogFile lf = store.sessionFile;
        boolean delivered = false;
        // Group 0 is read from sessionFile; value holds the records and suffix holds the files
        // they came from.
        ValueSuffixPair bundle = lf.readRotated(0);
        boolean hasItems = bundle.hasItems();
        List v0 = (List) bundle.suffix;

        if (hasItems) {
            // A duration of zero or less means it has not been measured yet; the measured value is
            // set on the session and written, encoded, to entryFile so later tasks reuse it.
            if (session.duration <= 0L) {
                try {
                    long duration = session.duration = sender.measure(session);
                    RemoteLogTarget target = (RemoteLogTarget) data;
                    LogEntry current = target.currentEntry();
                    current.duration = duration;
                    FileUtils.writeFile(target.entryFile, EntryCodec.encode(current), target.entryKey);
                } catch (SdkException e) {
                    return new Result<>(Boolean.FALSE, e);
                }
            }

            // Each record is stamped with the session duration and this task's sessionId before it
            // is sent. The first failed delivery returns FALSE with the error and deletes no
            // files, so the whole group is sent again next time.
            for (SessionRecord record : (List<SessionRecord>) bundle.value) {
                record.timestamp = session.duration;
                record.location = new StringValue(sessionId);
                try {
                    sender.deliver(record, session);
                    delivered = true;
                } catch (SdkException e) {
                    return new Result<>(Boolean.FALSE, e);
                }
            }

            if (delivered) {
                lf.deleteFiles(v0);
            }
            return new Result<>(Boolean.valueOf(delivered));
        }

        // With no records left, stale files are removed, and the size listener hears only about
        // files whose delete succeeded.
        if (v0.size() > 0) {
            for (File file : (List<File>) v0) {
                long length = file.length();
                if (file.delete()) {
                    lf.sizeListener.onSizeRemoved(length);
                }
            }
        }
        return new Result<>(Boolean.TRUE);
    }

    public FileUploadTask(LogFiles store, LogContext k, String sessionId2) {
        this.source = store;
        this.sender = k;
        this.sessionId = sessionId2;
    }
}
