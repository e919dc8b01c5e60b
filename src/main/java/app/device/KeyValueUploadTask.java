/*
 * Callable with two modes, chosen by the constructor. Mode 0 posts each stored key-value pair and
 * removes it from the preferences once it is sent. Mode 1 makes sure the current entry has a
 * measured duration, then sends rotated log batches, deleting each batch's files before reading
 * the next. Both return a Result holding TRUE or FALSE, plus the error on failure.
 */
package app.device;

import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.codec.EntryCodec;
import app.data.ValueSuffixPair;
import app.net.ErrorMapper;
import app.util.AppUtils;

public final class KeyValueUploadTask implements Callable {
    /**
     * A LogUser in mode 0 and a LogFiles in mode 1.
     */
    public final Object source;
    /**
     * A DeviceSession in mode 0; in mode 1, an optional LogEntry2 added to the first batch, or
     * null.
     */
    public final Object payload;
    public final LogContext sender;

    // Mode 0 uploads the stored key-values, any other mode sends the queued log batches.
    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                KeyedCollection data = (KeyedCollection) source;
                HashMap map = ((LogUser) data).load(false);
                for (String k : (Set<String>) map.keySet()) {
                    try {
                        DeviceSession s = (DeviceSession) payload;
                        String deviceId = s.deviceId;
                        String key = s.key;
                        MessengerFilter entry = new MessengerFilter(k, map.get(k));
                        try {
                            // Each pair is posted on its own, built with the session key and
                            // device id; a LogUploadException is mapped to an SdkException,
                            // logged, and rethrown to the catch below.
                            String body = AppUtils.buildEventJson(key, deviceId, entry);
                            sender.transport.post(-1L, "device/keyvalue", body);
                        } catch (LogUploadException e) {
                            SdkException error = ErrorMapper.map(e);
                            LogContext.logFailure(error);
                            throw error;
                        }
                        // An uploaded key is removed from the local store.
                        SharedPreferences.Editor edit = ((LogUser) data).prefs.edit();
                        edit.remove(k);
                        edit.commit();
                    } catch (SdkException e) {
                        // Keys sent before the failure have already been removed from the
                        // preferences, so a retry sends only the rest.
                        return new Result<>(Boolean.FALSE, e);
                    }
                }
                return new Result<>(Boolean.TRUE);
            }
            default:
                return this.processQueue();
        }
    }

    /**
     * Sends every queued log batch. It returns TRUE when all batches are sent and their files
     * deleted, or when only stale files remained, and FALSE with the error otherwise.
     */
    public Result processQueue() {
        LogFiles store = (LogFiles) source;
        try {
            LogEntry session = ((RemoteLogTarget) store).currentEntry();
            if (session.duration <= 0L) {
                try {
                    long duration = session.duration = sender.measure(session);
                    RemoteLogTarget target = (RemoteLogTarget) store;
                    LogEntry current = target.currentEntry();
                    current.duration = duration;
                    FileUtils.writeFile(target.entryFile, EntryCodec.encode(current), target.entryKey);
                } catch (SdkException e) {
                    // Network errors are expected and returned without logging; any other
                    // SdkException is logged first.
                    if (!(e instanceof NetworkException)) {
                        AppUtils.logException(e);
                    }
                    return new Result<>(Boolean.FALSE, e);
                }
            }

            JsonLogFile lf = ((RemoteLogTarget) store).logFile;
            // Group 1 comes from logFile, which is not the sessionFile that FileUploadTask reads.
            ValueSuffixPair bundle = lf.readRotated(1);
            List<File> files = (List<File>) bundle.suffix;
            LogEntry2 pending = (LogEntry2) payload;
            // The extra entry joins only the first batch, because the loop below reads the later
            // batches again from disk.
            if (pending != null) {
                ((List) bundle.value).add(pending);
            }

            // Files with nothing to send are deleted, and removed bytes are reported only for
            // deletes that succeed.
            if (!bundle.hasItems() && files.size() > 0) {
                for (File file : files) {
                    long length = file.length();
                    if (file.delete()) {
                        lf.sizeListener.onSizeRemoved(length);
                    }
                }
                return new Result<>(Boolean.TRUE, null);
            }

            boolean success = true;
            // Files are deleted only after their batch is sent, and then the next group is read. A
            // send failure returns FALSE, while a failed delete stops sending and makes the final
            // result FALSE.
            while (bundle.hasItems()) {
                try {
                    sender.sendBatch((List) bundle.value, session);
                    success &= lf.deleteFiles((List) bundle.suffix);
                    if (!success) {
                        break;
                    }
                    bundle = lf.readRotated(1);
                } catch (SdkException e) {
                    if (!(e instanceof NetworkException)) {
                        AppUtils.logException(e);
                    }
                    return new Result<>(Boolean.FALSE, e);
                }
            }
            return new Result<>(Boolean.valueOf(success));
        } catch (Throwable e) {
            if (!(e instanceof NetworkException) && !(e instanceof LogUploadException)) {
                AppUtils.logException(e);
            }
            return new Result<>(Boolean.FALSE, e);
        }
    }

    /**
     * Queue mode that also sends the bootstrap entry with the first batch.
     */
    public KeyValueUploadTask(LogFiles store, LogContext k, LogEntry2 bootstrap) {
        this.mode = 1;
        this.payload = bootstrap;
        this.source = store;
        this.sender = k;
    }

    public KeyValueUploadTask(LogFiles store, LogContext k) {
        this.mode = 1;
        this.source = store;
        this.sender = k;
        this.payload = null;
    }

    /**
     * Key-value mode: uploads the values of kv for session s.
     */
    public KeyValueUploadTask(LogContext k, LogUser kv, DeviceSession s) {
        this.mode = 0;
        this.sender = k;
        this.source = kv;
        this.payload = s;
    }

    /**
     * 0 selects the key-value upload in call and any other value selects processQueue; the
     * constructors set only 0 or 1.
     */
    public final int mode;
}
