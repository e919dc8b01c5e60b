package app.device;

import android.content.Context;
import android.os.Process;

import app.callback.SettingsCallback;
import app.data.ValueSuffixPair;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the remote-logging SDK's manager. Every change to the log store runs on its one worker
 * thread: lines are written there, and the store is kept within the size limit by dropping its oldest lines.
 */
public final class LogClient {
    public final RemoteLogTarget logSource;
    public final LogContext settings;
    public final NetworkState executorFactory;
    public final ValueHolder contextHolder;
    public final LogUser userDataStore;
    public final DashboardLink dashboard;
    public final String apiKey = UUID.randomUUID().toString();
    public final RetryScheduler queueHelper = new RetryScheduler();
    public final LogSubmitter executor;
    public volatile LogSettings sessionState;
    public long maxSize;

    public LogClient(RemoteLogTarget repository, LogEntry session, LogContext uploadService, NetworkState networkState,
                     ValueHolder contextHolder, LogUser dataProvider, DashboardLink dashboard) {
        this.logSource = repository;
        this.settings = uploadService;
        this.executorFactory = networkState;
        this.contextHolder = contextHolder;
        this.userDataStore = dataProvider;
        this.dashboard = dashboard;
        this.executor = new LogSubmitter(new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>()), new NetworkCallbackAdapter(this));
        repository.client = this;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public LogEntry2 createLog(String tag, int level, String message) {
        LogEntry2 entry = new LogEntry2();
        entry.tag = tag;
        entry.level = level;
        entry.message = message;
        entry.timestampMillis = System.currentTimeMillis();
        entry.date = new Date(entry.timestampMillis);
        entry.threadName = Thread.currentThread().getName();
        entry.pid = Process.myPid();
        return entry;
    }

    /**
     * Writes the line to the store; when the size limit is due for a check and the store is over it, the
     * store is trimmed next.
     */
    public Callable<Boolean> createLogTask(LogEntry2 entry) {
        return () -> {
            boolean written = logSource.logFile.write(entry);
            if (logSource.sizes.due() && logSource.sizes.counter.value > maxSize) {
                executor.submit(new SnapshotCallable(logSource));
            }
            return written;
        };
    }

    public void log(String tag, int level, String message) {
        executor.submit(createLogTask(createLog(tag, level, message)));
    }

    /**
     * Drops the oldest log files until the store is within the size limit; the current file is closed first,
     * so that it can go too.
     */
    public Boolean trimStorage() {
        JsonLogFile<LogEntry2> logFile = logSource.logFile;
        boolean trimmed = false;
        while (logSource.sizes.counter.value > maxSize) {
            logFile.rotate();
            List<File> oldest = (List<File>) logFile.readRotated(1).suffix;
            if (oldest.isEmpty()) {
                break;
            }
            trimmed |= logFile.deleteFiles(oldest);
        }
        return trimmed;
    }

    public DeviceSession collectDeviceInfo() {
        Context context = (Context) contextHolder.value;
        File file = new File(context.getDir("bugfender", 0), "device_id");
        String deviceId;
        try {
            deviceId = FileUtils.readAllLines(file);
        } catch (FileNotFoundException e) {
            deviceId = UUID.randomUUID().toString();
            FileUtils.writeFile(file, deviceId, logSource.entryKey);
        }
        return new DeviceSession(deviceId, context.getPackageName());
    }

    /**
     * Asks the service for the logging settings, which then replace the current ones.
     */
    public Future<Result<Boolean>> submitStateRequest(LogSettings current) {
        return executor.submit(() -> {
            SettingsCallback callback = new SettingsCallback(this);
            DeviceSession session = collectDeviceInfo();
            new DeviceStatusWriter(settings, session, userDataStore, callback, logSource).run();
            return callback.result;
        });
    }

    /**
     * Opens this run's session: its record is stored for upload, and the timed uploads start.
     */
    public void start() {
        SettingsCallback callback = new SettingsCallback(this);
        DeviceSession session = collectDeviceInfo();
        SessionRecord record = new SessionRecord();
        record.sessionId = UUID.randomUUID();
        record.deviceId = session.deviceId;
        record.platform = "Android";
        record.language = Locale.getDefault().toString();
        record.timeZone = TimeZone.getDefault().getID();
        logSource.sessionFile.write(record);
        logSource.sessionFile.rotate();
        new DeviceStatusWriter(settings, session, userDataStore, callback, logSource).run();
        queueHelper.timer = new Timer();
        queueHelper.timer.schedule(new RetryScheduler.DelegatingRetryTask(new UploadRetryTask(this, null)),
                RetryScheduler.retryDelay, RetryScheduler.retryDelay);
    }
}
