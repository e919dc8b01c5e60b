package io.valmerix.InfraSoundRecorder;

import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.AsyncHttpClient;
import androidx.lifecycle.MutableLiveData;
import androidx.documentfile.provider.DocumentFile;
import org.greenrobot.eventbus.EventBus;
import callbacks.LoginTask;
import app.callbacks.MultiCallback;
import compat.PackageFlags;
import connect.ResolveCallback;
import app.device.AppLogger;
import app.proto.ConfigProto;
import app.runtime.DeferredTask;
import stats.Stats;
import sync.CompressTask;
import sync.TaskRunner;
import transfer.SendTask;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.lifecycle.LiveData;
import androidx.preference.PreferenceManager;

import io.valmerix.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

public final class UploadTask extends TimerTask {
    public final Context appContext;
    public final SharedPreferences prefs;
    public final AppSettings dbHelper;
    public final ContentResolver resolver;
    public final RecorderViewModel notifyHub;

    public int scanCounter;
    public int metricsSent;
    public final String appVersion;

    public String userName = "";
    public String userKey = "";
    public DocumentFile currentFile = null;
    public FileScanner fileScanner;
    public String dataServerUrl;

    public String timeServerUrl;

    public final BatteryManager batteryManager;
    public long batteryPercent;

    public final ReentrantLock dataLock = new ReentrantLock();
    public final ReentrantLock metricLock = new ReentrantLock();
    public static final ReentrantLock sharedLock = new ReentrantLock();
    public final ReentrantLock fileLock = new ReentrantLock();

    public ConfigProto.Config.StationMetrics.Builder stateBuilder = null;
    public ConfigProto.ListField.Builder summaryBuilder;
    public ConfigProto.Config.TimingInformation.SynchExchange.Builder regionBuilder;
    public final ArrayList<ConfigProto.Config.TimingInformation.SynchExchange> pendingSamples = new ArrayList<>();
    public float latestSample;
    public float latestSpread;
    public float prevSample;
    public float prevSpread;

    public WebSocket dataSocket = null;
    public WebSocket timeSocket = null;
    public WebSocket cmdSocket = null;

    public String sessionId = "";
    public boolean autoDelete = false;
    public long minFreeSpace = Long.MAX_VALUE;
    public boolean uploadActive = false;
    public boolean serviceRunning = true;
    public boolean reportPending = false;
    public boolean resetReport = false;
    public boolean loginPending = false;
    public boolean statusPending = false;
    public boolean scanDone = false;
    public int loginAttempts = 0;

    public int statusCountdown = 0;
    public int reportCountdown = 30;
    public int syncCountdown = 10;
    public int loginCountdown = 3;
    public int scanCountdown = 20;
    public int autoDeleteCountdown = 10;

    public boolean pushConnecting = false;
    public boolean timeConnecting = false;
    /** The time-sync server could not be reached; reported once until a connection succeeds. */
    public boolean timeOffline = false;
    public boolean cmdConnecting = false;
    // Recorder state that the service keeps here: the last file write failed, the audio level, sync on.
    public boolean fileError = false;
    public double audioRms = 0;
    public boolean syncEnabled = false;

    public final AtomicInteger readyCount = new AtomicInteger(0);
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final AtomicLong queuedBytes = new AtomicLong(0);
    public final AtomicLong sentBytes = new AtomicLong(0);
    public final AtomicInteger sentFiles = new AtomicInteger(0);
    public final AtomicInteger sentTotal = new AtomicInteger(0);
    public final AtomicInteger bandwidth = new AtomicInteger(57000);
    public final AtomicLong syncSeq = new AtomicLong(0);
    public final AtomicBoolean pollInFlight = new AtomicBoolean(false);
    public final AtomicLong tokenExpiry = new AtomicLong(0);
    public final AtomicLong freeStorage = new AtomicLong(0);
    public long uploadStartTime = 0;

    public long lastRunTime = 0;
    public long lastCheckTime = 0;
    public int recordingMode = 1;

    public float batteryTemp = 0;
    public double accumulatedBytes = 0;

    public boolean loggedIn = false;
    public boolean pendingLogin = false;
    public final SendQueue sendQueue = new SendQueue();
    public Thread uploadThread = null;
    public int retryCount = 0;

    /**
     constructor
     @param context the application context
     */
    public UploadTask(Context context) {
        this.appContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        dbHelper = AppSettings.getInstance(context);
        resolver = context.getContentResolver();
        notifyHub = dbHelper.getViewModel();

        String defaultDataUrl = context.getString(R.string.defPushUrl);
        AppConfig dataConfig = dbHelper.config.appConfig;
        // A custom server in the app config overrides the resource default. setDataServerUrl still
        // falls back to the default when that URL is invalid.
        if (dataConfig.useCustomDataServer) defaultDataUrl = dataConfig.dataServerUrl;
        setDataServerUrl(defaultDataUrl);

        String timeUrl = context.getString(R.string.defTimeSyncUrl);
        AppConfig timeConfig = dbHelper.config.appConfig;
        if (timeConfig.useCustomTimeSyncServer) timeUrl = timeConfig.timeSyncServerUrl;
        setTimeServerUrl(timeUrl);

        // retryCount starts at 5, the same value the time-sync tick restores while inactive.
        retryCount = 5;

        String version = "";
        try {
            // From API 33 the flags come from PackageFlags; older releases pass 0. If the lookup
            // fails, appVersion stays "".
            PackageInfo pi = Build.VERSION.SDK_INT >= 33
                    ? context.getPackageManager().getPackageInfo(context.getPackageName(), PackageFlags.defaults())
                    : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            AppLogger.error("BGT", "getPackageInfo exc: " + e);
        }
        appVersion = version;

        batteryManager = (BatteryManager) appContext.getSystemService(Context.BATTERY_SERVICE);

        BroadcastReceiver tempReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                int rawTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 253 becomes 25.3.
                float celsius = rawTemp / 10f;
                batteryTemp = celsius;
            }
        };
        
        IntentFilter tempFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        appContext.registerReceiver(tempReceiver, tempFilter);

        metricsSent = 0;

        TaskRunner senderThread = new TaskRunner(2, sendQueue);
        new Thread(senderThread).start();
    }

    /**
     compute statistics
     @param options input measurement values
     @return bounding box with computed stats
     */
    public static ConfigProto.Config.SummaryStatistics.Builder computeStats(ConfigProto.Config.SamplePayload options) {
        List<Float> values = options.getValuesList();
        double minValue = 0;
        double maxValue = 0;
        double sum = 0;
        int count = 0;

        for (float val : values) {
            // NaN values are skipped in both passes, so they affect neither the count nor the
            // mean.
            if (Float.isNaN(val)) continue;
            double v = val;
            sum += v;
            ++count;
            // The first counted value sets both minimum and maximum, so zero is never used as a
            // starting bound.
            if (count == 1) {
                maxValue = v;
                minValue = v;
            } else {
                if (minValue > v) minValue = v;
                if (maxValue < v) maxValue = v;
            }
        }

        ConfigProto.Config.SummaryStatistics.Builder stats = ConfigProto.Config.SummaryStatistics.newBuilder();

        // With no non-NaN value every field keeps its default.
        if (count > 0) {
            double mean = sum / (float) count;
            double sqDiffSum = 0;

            for (float val : values) {
                if (Float.isNaN(val)) continue;
                sqDiffSum = Stats.accumulateSquaredDiff(val, mean, sqDiffSum);
            }

            double stdDev = Math.sqrt(sqDiffSum / (double) count);
            // For 1, NaN, 3 this gives count 2, mean 2, min 1, max 3 and range 2.
            stats.setCount((double) count);
            stats.setMean(mean);
            stats.setMin(minValue);
            stats.setMax(maxValue);
            stats.setStandardDeviation(stdDev);
            stats.setRange(maxValue - minValue);
        }

        return stats;
    }

    /**
     post an error message event
     @param msg error text
     */
    public static void reportError(String msg) {
        EventBus.getDefault().post(new EventMessage("errmsg", msg));
    }

    /**
     record a file in the database and update scanner stats
     @param file  file whose folder is counted
     @param uri   content URI
     @param bytes file size
     @param sent  flag stored with the entry
     */
    public final void recordUpload(DocumentFile file, Uri uri, int bytes, boolean sent) {
        // Sizes outside 1 to 49 999 999 bytes are ignored entirely: they are neither counted nor
        // recorded.
        if (bytes > 0 && bytes < 50_000_000) {
            if (fileScanner != null) {
                Uri folderUri = file.getUri();
                ReentrantLock lock = fileScanner.scanLock;
                lock.lock();
                ArrayList<FileScanner.FileGroup> groups = fileScanner.groups;
                int lastIdx = groups.size() - 1;
                // Groups grow only by appending. A file from the same folder as the last group
                // joins it; any other folder starts a new group, even if an earlier group has that
                // folder.
                if (lastIdx < 0) {
                    groups.add(fileScanner.new FileGroup(folderUri, bytes, 1));
                } else {
                    FileScanner.FileGroup last = groups.get(lastIdx);
                    if (last.folderUri.equals(folderUri)) {
                        ++last.fileTotal;
                        last.byteCount += bytes;
                    } else {
                        groups.add(fileScanner.new FileGroup(folderUri, bytes, 1));
                    }
                }
                ++fileScanner.fileCount;
                fileScanner.totalBytes += bytes;
                lock.unlock();
            }

            dbHelper.recordEntry(1, uri.toString(), bytes, sent);
            // readyCount is raised only while logged in.
            if (loggedIn) readyCount.incrementAndGet();
        }
    }

    /**
     returns data server URL
     @return data server URL
     */
    public final String getDataServerUrl() {
        // Returns "NA" until a data socket exists, even though a URL is always set.
        if (dataSocket != null) return dataServerUrl;
        return "NA";
    }

    /**
     returns time server URL
     @return time server URL
     */
    public final String getTimeServerUrl() {
        if (timeSocket != null) return timeServerUrl;
        return "NA";
    }

    /**
     set or get session ID
     @param id     new session ID or "" to reset
     @param now    current timestamp (used when storing)
     @param store  true to store, false to retrieve
     @return current session ID when retrieving
     */
    public final synchronized String setSessionId(String id, long now, boolean store) {
        // In store mode this returns "" and treats null as "". In read mode it returns the current
        // id.
        if (store) {
            sessionId = (id == null) ? "" : id;
            if (sessionId.isEmpty()) {
                // Clearing zeroes syncSeq and tokenExpiry, which makes the next login check start
                // a login.
                syncSeq.set(0);
                tokenExpiry.set(0);
            } else {
                tokenExpiry.set(now);
                // Otherwise syncSeq becomes the id's hash, so sends in flight can tell whether the
                // session changed. An id that hashes to 0 looks like no session.
                syncSeq.set(sessionId.hashCode());
            }
            return "";
        }
        return sessionId;
    }

    /**
     refresh settings from SharedPreferences
     @param enabled true to enable, false to disable
     */
    public final void updateSettings(boolean enabled) {
        // sharedLock is static, so settings updates from all instances run one at a time.
        sharedLock.lock();

        if (enabled) {
            final String PREF_CUSTOM_PUSH_URL = "pref_key_cus_push_url";
            final String PREF_NAME_CUSTOM_PUSH = "pref_key_custom_push";
            final String PREF_NAME_CUSTOM_SYNC = "pref_key_custom_sync";
            final String PREF_SYNC_URL = "pref_key_cus_sync_url";
            final String PREF_FILE_SPACE = "pref_key_filemgmt_space";
            final String PREF_AUTO_DELETE = "pref_key_filemgmt_autodelete";

            SharedPreferences prefs = this.prefs;
            Context ctx = this.appContext;

            boolean customPush = prefs.getBoolean(PREF_NAME_CUSTOM_PUSH, false);
            String pushUrl = customPush ? prefs.getString(PREF_CUSTOM_PUSH_URL, "")
                    : ctx.getString(R.string.defPushUrl);

            // A URL setter closes the open socket, so it is only called when the URL actually
            // changed.
            if (!pushUrl.equals(dataServerUrl)) setDataServerUrl(pushUrl);

            boolean customSync = prefs.getBoolean(PREF_NAME_CUSTOM_SYNC, false);
            String syncUrl = customSync ? prefs.getString(PREF_SYNC_URL, "")
                    : ctx.getString(R.string.defTimeSyncUrl);

            if (!syncUrl.equals(timeServerUrl)) setTimeServerUrl(syncUrl);

            // An empty preference keeps 0.01 GiB, and an unparsable one falls back to it. The
            // default "4" means 4 GiB.
            float spaceGb = 0.01f;
            String spaceStr = prefs.getString(PREF_FILE_SPACE, "4");
            if (!spaceStr.isEmpty()) {
                try {
                    spaceGb = Float.parseFloat(spaceStr);
                } catch (Exception e) {
                    spaceGb = 0.01f;
                }
            }

            // GiB are converted to bytes with a floor of 50 000 000. "4" gives 4 294 967 296,
            // while 0.01 gives 10 737 418 and is raised to the floor.
            minFreeSpace = (long) (spaceGb * 1073741824.0f);
            if (minFreeSpace < 50_000_000L) minFreeSpace = 50_000_000L;

            AppLogger.info("BGT", "File space allowed " + minFreeSpace + " bytes");
            autoDelete = prefs.getBoolean(PREF_AUTO_DELETE, false);
            accumulatedBytes = 0;
            scanCounter = 0;
            metricsSent = 0;
        } else {
            // Disabling keeps the URLs and the space limit but stops auto delete.
            autoDelete = false;
        }

        dbHelper.recording = enabled;
        sharedLock.unlock();
    }

    /**
     set data server URL, falling back to the default when invalid
     @param newUrl new data server URL
     */
    public final void setDataServerUrl(String newUrl) {
        // An open socket is closed before the URL changes, so trySend reconnects to the new
        // address.
        if (dataSocket != null && dataSocket.isOpen()) {
            dataSocket.close();
        }

        String trimmed = newUrl.trim();
        String cleaned = trimmed.replace("ws", "http");

        // Blank or invalid input falls back to the default push URL, and the fallback is logged.
        if (!trimmed.isEmpty() && URLUtil.isValidUrl(cleaned)) {
            dataServerUrl = trimmed;
        } else {
            dataServerUrl = appContext.getString(R.string.defPushUrl);
            AppLogger.warn("BGT", "reset server IP " + dataServerUrl);
        }
    }

    /**
     set time server URL, falling back to the default when invalid
     @param newUrl new time server URL
     */
    public final void setTimeServerUrl(String newUrl) {
        if (timeSocket != null && timeSocket.isOpen()) {
            timeSocket.close();
        }

        String trimmed = newUrl.trim();
        String cleaned = trimmed.replace("ws", "http");

        if (!trimmed.isEmpty() && URLUtil.isValidUrl(cleaned)) {
            timeServerUrl = trimmed;
        } else {
            timeServerUrl = appContext.getString(R.string.defTimeSyncUrl);
            AppLogger.warn("BGT", "reset time IP " + timeServerUrl);
        }
    }

    /** initialize device state building blocks */
    public final void initMetrics() {
        dataLock.lock();

        ConfigProto.Config.StationMetrics.Builder devState =
                ConfigProto.Config.StationMetrics.newBuilder();

        ConfigProto.Config.SamplePayload base = ConfigProto.Config.SamplePayload.getDefaultInstance();

        ConfigProto.Config.SamplePayload.Builder sensorCh = base.toBuilder();
        sensorCh.setUnit(ConfigProto.Config.Unit.DECIBEL);
        devState.setNetworkStrength(sensorCh);

        ConfigProto.Config.SamplePayload.Builder cpuCh = base.toBuilder();
        cpuCh.setUnit(ConfigProto.Config.Unit.DEGREES_CELSIUS);
        devState.setBatteryTemperature(cpuCh);

        ConfigProto.Config.SamplePayload.Builder pctCh1 = base.toBuilder();
        pctCh1.setUnit(ConfigProto.Config.Unit.PERCENTAGE);
        devState.setBatteryLevel(pctCh1);

        ConfigProto.Config.SamplePayload.Builder currentCh = base.toBuilder();
        currentCh.setUnit(ConfigProto.Config.Unit.MICROAMPERES);
        devState.setBatteryCurrent(currentCh);

        ConfigProto.Config.SamplePayload.Builder memoryCh = base.toBuilder();
        memoryCh.setUnit(ConfigProto.Config.Unit.BYTE);
        devState.setAvailableMemory(memoryCh);

        ConfigProto.Config.SamplePayload.Builder storageCh = base.toBuilder();
        storageCh.setUnit(ConfigProto.Config.Unit.BYTE);
        devState.setAvailableStorage(storageCh);

        ConfigProto.Config.SamplePayload.Builder batCh1 = base.toBuilder();
        batCh1.setUnit(ConfigProto.Config.Unit.PERCENTAGE);
        devState.setScreenBrightness(batCh1);

        ConfigProto.Config.SamplePayload.Builder batCh2 = base.toBuilder();
        batCh2.setUnit(ConfigProto.Config.Unit.PERCENTAGE);
        devState.setCpuUsage(batCh2);

        stateBuilder = devState;
        dataLock.unlock();
    }

    /**
     build device state for periodic report
     @return completed device state
     */
    public final ConfigProto.Config.StationMetrics buildReport() {
        dataLock.lock();

        ConfigProto.Config.TimingPayload.Builder currentData =
                stateBuilder.getTimestampsBuilder();
        ConfigProto.Config.Unit timeUnit = ConfigProto.Config.Unit.UNKNOWN;
        currentData.setUnit(ConfigProto.Config.Unit.MICROSECONDS_SINCE_UNIX_EPOCH);

        int sampleCount = currentData.getTimestampsCount();
        double firstVal = 0;

        if (sampleCount > 0) {
            firstVal = currentData.getTimestamps(0);
        }

        if (sampleCount > 1) {
            // mean rate from the inverse of successive sample intervals
            double prevVal = firstVal;
            double rateSum = 0;

            for (int i = 1; i < sampleCount; ++i) {
                double val = currentData.getTimestamps(i);
                // Each term is the inverse of one gap between successive values. Two equal values
                // make a term infinite, and that carries into the mean and the spread. For values
                // 0, 2, 6 the terms are 0.5 and 0.25, so the mean is 0.375.
                rateSum += 1.0 / (val - prevVal);
                prevVal = val;
            }

            double intervals = sampleCount - 1;
            double mean = rateSum / intervals;
            double lastVal = currentData.getTimestamps(0);
            double sqDiffSum = 0;

            for (int i = 1; i < sampleCount; ++i) {
                double val = currentData.getTimestamps(i);
                double diff = 1.0 / (val - lastVal) - mean;
                sqDiffSum += diff * diff;
                lastVal = val;
            }

            // The stdev sample rate divides the squared deviations by sampleCount - 1 gaps, but the
            // standard deviation below divides by sampleCount. For 0, 2, 6 the squared deviations
            // sum to 0.03125, which gives 0.125 here and about 0.102 there.
            currentData.setStdevSampleRate((float) Math.sqrt(sqDiffSum / intervals));
            currentData.setMeanSampleRate((float) mean);

            ConfigProto.Config.SummaryStatistics.Builder box =
                    ConfigProto.Config.SummaryStatistics.newBuilder();
            box.setCount((double) sampleCount);
            // min is the first value, max the last and range their difference, which is 6 for 0,
            // 2, 6.
            box.setMin(firstVal);
            box.setMax(lastVal);
            box.setRange(lastVal - firstVal);
            box.setMean(mean);
            box.setStandardDeviation(Math.sqrt(sqDiffSum / (double) sampleCount));
            currentData.setTimestampStatistics(box);
        } else {
            currentData.setStdevSampleRate(0f);
            currentData.setMeanSampleRate(0f);

            ConfigProto.Config.SummaryStatistics.Builder box =
                    ConfigProto.Config.SummaryStatistics.newBuilder();
            box.setCount((double) sampleCount);
            box.setMin(firstVal);
            box.setMax(firstVal);
            box.setRange(0);
            box.setMean(0);
            box.setStandardDeviation(0);
            currentData.setTimestampStatistics(box);
        }

        ConfigProto.Config.SamplePayload.Builder batteryData =
                stateBuilder.getNetworkStrengthBuilder();

        ConfigProto.Config.SamplePayload srcOpts = stateBuilder.getNetworkStrength();

        ConfigProto.Config.SummaryStatistics.Builder srcStats =
                computeStats(srcOpts);
        batteryData.setValueStatistics(srcStats);
        stateBuilder.setNetworkStrength(batteryData);

        batteryData = stateBuilder.getBatteryTemperatureBuilder();

        srcOpts = stateBuilder.getBatteryTemperature();

        srcStats = computeStats(srcOpts);
        batteryData.setValueStatistics(srcStats);
        stateBuilder.setBatteryTemperature(batteryData);

        batteryData = stateBuilder.getBatteryLevelBuilder();

        srcOpts = stateBuilder.getBatteryLevel();

        srcStats = computeStats(srcOpts);
        batteryData.setValueStatistics(srcStats);
        stateBuilder.setBatteryLevel(batteryData);

        batteryData = stateBuilder.getBatteryCurrentBuilder();

        srcOpts = stateBuilder.getBatteryCurrent();

        srcStats = computeStats(srcOpts);
        batteryData.setValueStatistics(srcStats);
        stateBuilder.setBatteryCurrent(batteryData);

        batteryData = stateBuilder.getAvailableMemoryBuilder();

        srcOpts = stateBuilder.getAvailableMemory();

        srcStats = computeStats(srcOpts);
        batteryData.setValueStatistics(srcStats);
        stateBuilder.setAvailableMemory(batteryData);

        batteryData = stateBuilder.getAvailableStorageBuilder();

        srcOpts = stateBuilder.getAvailableStorage();

        srcStats = computeStats(srcOpts);
        batteryData.setValueStatistics(srcStats);
        stateBuilder.setAvailableStorage(batteryData);

        batteryData = stateBuilder.getScreenBrightnessBuilder();

        srcOpts = stateBuilder.getScreenBrightness();

        srcStats = computeStats(srcOpts);
        batteryData.setValueStatistics(srcStats);
        stateBuilder.setScreenBrightness(batteryData);

        batteryData = stateBuilder.getCpuUsageBuilder();

        srcStats = ConfigProto.Config.SummaryStatistics.newBuilder();
        // This channel only carries the power-state sample count; every statistic is NaN.
        srcStats.setCount((double) sampleCount);
        srcStats.setMean(Double.NaN);
        srcStats.setMin(Double.NaN);
        srcStats.setMax(Double.NaN);
        srcStats.setStandardDeviation(Double.NaN);
        srcStats.setRange(Double.NaN);

        batteryData.setValueStatistics(srcStats);
        stateBuilder.setCpuUsage(batteryData);

        ConfigProto.Config.StationMetrics result = stateBuilder.buildPartial();
        if (!result.isInitialized()) {
            throw new com.google.protobuf.UninitializedMessageException(result);
        }

        // initMetrics takes dataLock again, which works because the lock is reentrant. It replaces
        // stateBuilder with fresh channels, so the next report starts empty.
        initMetrics();
        dataLock.unlock();

        return result;
    }

    public final ArrayList<ConfigProto.Config.TimingInformation.SynchExchange> drainSamples() {
        metricLock.lock();

        ArrayList<ConfigProto.Config.TimingInformation.SynchExchange> currentBatch =
                new ArrayList<>(pendingSamples);

        // The last sample and spread are kept before they are reset to NaN, which marks that no
        // sample has arrived yet.
        prevSample = latestSample;
        prevSpread = latestSpread;

        // metricLock is reentrant, so this lock nests inside the first one, and each lock has its
        // own unlock below.
        metricLock.lock();
        pendingSamples.clear();
        latestSample = Float.NaN;
        latestSpread = Float.NaN;
        metricLock.unlock();

        metricLock.unlock();

        return currentBatch;
    }

    @Override
    public final void run() {
        long now = System.currentTimeMillis();
        // Ticks that come less than 750 ms after the previous run are dropped, so every countdown
        // below counts accepted ticks, not timer calls.
        if (now - lastRunTime < 750) {
            return;
        } else {
            lastRunTime = now;
        }

        // login timer
        if (pollInFlight.get()) {
            // While a login is in flight the countdown is held at 6, so the next check comes six
            // ticks after it finishes.
            loginCountdown = 6;
        } else {
            if (loginCountdown <= 0) {
                if (!userName.isEmpty() &&
                        !userKey.isEmpty() &&
                        tokenExpiry.get() - System.currentTimeMillis() < 420_000L) {
                    pollInFlight.set(true);
                    ++loginAttempts;
                    LoginTask worker = new LoginTask(2, this);
                    new Thread(worker).start();
                }

                if (prefs.getBoolean("pref_key_cmdAndCtrl", true)) {
                    if ((cmdSocket == null || !cmdSocket.isOpen()) &&
                            !sessionId.isEmpty() && !cmdConnecting) {
                        cmdConnecting = true;
                        String addr = prefs.getBoolean("pref_key_custom_C2", false)
                                ? prefs.getString("pref_key_cus_C2_url", "")
                                : appContext.getString(R.string.cmdAndCtrlUrl);

                        AsyncHttpClient client = AsyncHttpClient.getDefaultInstance();
                        client.websocket(addr, null, new ResolveCallback(this, addr));
                    }
                } else {
                    // When the preference is off, any command socket is closed and dropped.
                    if (cmdSocket != null) {
                        if (cmdSocket.isOpen()) cmdSocket.close();
                        cmdSocket = null;
                    }
                }
                loginCountdown = 6;
            } else {
                --loginCountdown;
            }
        }

        // device report timer
        if (reportCountdown <= 0) {
            if (dbHelper.recording && fileScanner != null) {
                Runtime rt = Runtime.getRuntime();
                long freeHeap = rt.maxMemory() - rt.totalMemory();
                long freeSpace = dbHelper.getFreeSpace(currentFile);
                freeStorage.set(freeSpace);
                AppLogger.info("BGT", "Files:" + fileScanner.fileCount
                        + "  size:" + fileScanner.totalBytes
                        + "  ready:" + readyCount.get()
                        + "  sent:" + sentTotal.get()
                        + "  free:" + freeHeap
                        + "  storage:" + freeSpace
                        + "  metrics:" + metricsSent
                        + "  batt:" + batteryPercent + "%"
                        + "  login:" + loginAttempts);
            }
            resetReport = false;
            reportPending = false;
            statusPending = false;
            metricsSent = 0;
            // Reports come every 300 accepted ticks. The pending flags and the metric count reset
            // even when nothing was logged.
            reportCountdown = 300;
        } else {
            --reportCountdown;
        }

        // time sync timer
        if (statusCountdown <= 0) {
            if (dbHelper.recording) {
                // retryCount counts down from 5 on each time-sync tick while active and goes back
                // to 5 while inactive.
                if (retryCount > 0) --retryCount;

                if (timeSocket != null && timeSocket.isOpen()) {
                    if (summaryBuilder == null)
                        summaryBuilder = ConfigProto.ListField.newBuilder();

                    DeviceId devId = DeviceId.getInstance(appContext);
                    ConfigProto.ListField.Builder sum = summaryBuilder;
                    String key = String.valueOf(devId.activeId);
                    key.getClass();
                    sum.setLabel(key);
                    String pass = String.valueOf(devId.uniqueId);
                    pass.getClass();
                    sum.setDescription(pass);
                    sum.setCount(recordingMode);
                    sum.setSize(0);

                    // The reply handler pairs this client clock (µs) with the server's answer.
                    regionBuilder = ConfigProto.Config.TimingInformation.SynchExchange.newBuilder()
                            .setClientSend(System.currentTimeMillis() * 1000.0);
                    timeSocket.send(summaryBuilder.build().toByteArray());
                } else if (!timeConnecting) {
                    // timeConnecting stops repeated connects while one is pending.
                    timeConnecting = true;
                    AsyncHttpClient client = AsyncHttpClient.getDefaultInstance();
                    client.websocket(timeServerUrl, null, new MultiCallback(this));
                }
            } else {
                retryCount = 5;
            }
            statusCountdown = 5;
        } else {
            --statusCountdown;
        }

        // initial file scan timer
        if (!scanDone) {
            if (scanCountdown <= 0) {
                scanDone = true;
                scanCountdown = 60;
            } else {
                --scanCountdown;
            }
        }

        // start the upload worker when it is not running
        if (dbHelper.recording && (uploadThread == null || !uploadThread.isAlive())) {
            // A worker starts on every accepted tick while active and no worker thread is alive.
            // metricsSent is raised to at least scanCounter before that.
            if (scanCounter > metricsSent) metricsSent = scanCounter;
            DeferredTask uploader = new DeferredTask(2, this);
            uploadThread = new Thread(uploader);
            uploadThread.start();
        }

        // update UI timer
        if (syncCountdown <= 0) {
            if (!dbHelper.recording) {
                autoDeleteCountdown = 10;
                boolean syncEnabled;
                boolean remoteSync = prefs.getBoolean("pref_key_sync_back", true);
                boolean syncPreviews = prefs.getBoolean("pref_key_sync", true);

                if (remoteSync && syncPreviews) {
                    syncEnabled = syncSeq.get() == 0L;
                    // The ready count is reloaded from the database only when the send queue is
                    // empty.
                    if (sendQueue.pendingCount() == 0) {
                        readyCount.set(dbHelper.countReady(syncEnabled));
                    }
                } else {
                    readyCount.set(0);
                }

                int pending = readyCount.get();
                if (uploadActive) {
                    // An upload run counts as finished once at most one file remains ready.
                    if (pending <= 1) {
                        sentFiles.set(0);
                        dbHelper.rate = -1;
                        dbHelper.status = appContext.getString(R.string.uploadFinished);
                        uploadActive = false;
                    } else {
                        // This divides queued bytes by bandwidth and converts minutes to seconds.
                        // finishSend stores bandwidth as bytes per minute, and it resets to 57 000
                        // when a run starts, so 570 000 queued bytes give 600 seconds.
                        float time = (float) queuedBytes.get() / (float) bandwidth.get() * 60F;
                        int secs = (int) time;
                        float elapsed = (float) (System.currentTimeMillis() - uploadStartTime) / 1000F;
                        dbHelper.rate = (float) sentFiles.get() / elapsed;
                        dbHelper.kbps = (float) sentBytes.get() / 1024F / elapsed;
                        if (secs == 0) {
                            dbHelper.status = appContext.getString(R.string.finishingUpload);
                        } else if (secs < 250) {
                            dbHelper.status = appContext.getString(R.string.timeLeftSecs, secs);
                        } else {
                            dbHelper.status = appContext.getString(R.string.timeLeftMins, (float) secs / 60.0);
                        }
                    }
                    notifyHub.uploadChanged.postValue(Boolean.TRUE);
                } else {
                    // A run is tracked only when more than three files are ready. Its totals,
                    // bandwidth and start time reset here.
                    if (pending > 3) {
                        pendingCount.set(pending);
                        syncEnabled = syncSeq.get() == 0L;
                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                        String query = "SELECT  SUM(size) FROM send WHERE status=0" + " AND acct=?";

                        String[] filter;
                        // syncSeq is 0 when there is no session, and then rows with priv set are
                        // left out of the byte total.
                        if (syncEnabled) {
                            query = "SELECT  SUM(size) FROM send WHERE priv=0 AND status=0 AND acct=?";
                        }
                        // The account is bound as a query parameter, not concatenated into the
                        // SQL.
                        filter = new String[]{dbHelper.account};
                        Cursor cur = db.rawQuery(query, filter);
                        // An empty result gives 0 queued bytes.
                        long count = cur.moveToFirst() ? cur.getLong(0) : 0L;
                        cur.close();
                        queuedBytes.set(count);
                        sentFiles.set(0);
                        sentBytes.set(0);
                        bandwidth.set(57000);
                        uploadStartTime = System.currentTimeMillis();
                        uploadActive = true;
                    }
                }
                dbHelper.fileCount = fileScanner == null ? -1 : fileScanner.fileCount;
                dbHelper.totalBytes = fileScanner == null ? 0 : fileScanner.totalBytes;
                dbHelper.totalFiles = pendingCount.get();
                dbHelper.queuedBytes = queuedBytes.get();
                dbHelper.uploadedFiles = sentFiles.get();
                dbHelper.uploadedBytes = sentBytes.get();
                notifyHub.statsChanged.postValue(Boolean.TRUE);

                StringBuilder msg = new StringBuilder();
                int remaining = dbHelper.totalFiles - dbHelper.uploadedFiles;
                // remaining > 0 means totalFiles is above uploadedFiles, so totalFiles is at least
                // 1 and the percentage cannot divide by zero: 40 of 100 gives 40. A rate of -1
                // after a finished run hides this line.
                if (remaining > 0 && dbHelper.rate >= 0) {
                    long queued = dbHelper.queuedBytes;
                    long sent = dbHelper.uploadedBytes;
                    float rate = dbHelper.rate;
                    float kbps = dbHelper.kbps;
                    int pct = (dbHelper.uploadedFiles * 100) / dbHelper.totalFiles;
                    // There are 1 073 741 824 bytes in a GiB.
                    float gb = (float) (queued - sent) / 1_073_741_824f;
                    msg.append(appContext.getString(R.string.uploadSpeed, remaining, gb, rate, kbps, pct));
                }

                if (dbHelper.status != null && !dbHelper.status.isEmpty()) {
                    msg.append(appContext.getString(R.string.statusPlaceholder, dbHelper.status));
                }

                if (msg.length() > 0) msg.append("\n");
                msg.append(appContext.getString(R.string.statusPendingCount, dbHelper.countReady(false)));

                String text = msg.toString();
                if (text != null) {
                    // only publish the status text when it changed
                    MutableLiveData statusLive = notifyHub.statusText;
                    Object current = statusLive.getValue();
                    // Observers are notified only when the text differs. A current value equal to
                    // null is compared as null.
                    if (!Objects.equals(current != null ? current : null, text)) {
                        statusLive.postValue(text);
                    }
                }
            } else {
                // While inactive, any upload run is ended.
                uploadActive = false;
            }

            // auto delete timer
            if (autoDelete) {
                // This countdown only moves on UI ticks, which come every third accepted tick.
                if (autoDeleteCountdown > 0) {
                    --autoDeleteCountdown;
                } else {
                    long fileSize = fileScanner == null ? 0 : fileScanner.totalBytes;
                    // Below the allowed space the next check waits 150 UI ticks. At or above it,
                    // the wait is 30, and a compress task starts unless one is already
                    // compressing.
                    if (fileSize < minFreeSpace) {
                        autoDeleteCountdown = 150;
                    } else {
                        autoDeleteCountdown = 30;
                        if (fileScanner != null && !fileScanner.compressing.get()) {
                            CompressTask zipper = new CompressTask(2, fileScanner);
                            Thread zipThread = new Thread(zipper);
                            zipThread.setPriority(3);
                            zipThread.start();
                        }
                    }
                }
            }
            // A value of 2 runs this section on every third accepted tick.
            syncCountdown = 2;
        } else {
            --syncCountdown;
        }
    }

    public final class SendQueue {
        /** The upload task this queue sends for. */
        public final UploadTask uploadTask = UploadTask.this;
        public final ReentrantLock queueLock = new ReentrantLock();
        public final Runtime runtime;
        public final ArrayList<QueueEntry> entries;
        public long nextSeq;

        SendQueue() {
            runtime = Runtime.getRuntime();
            entries = new ArrayList<>();
            nextSeq = 0;
        }

        public final class QueueEntry {
            /** The queue this entry waits in. */
            public final SendQueue queue = SendQueue.this;
            public final String filePath;
            public final boolean retry;
            public boolean sendDone = false;
            public final long seq;
            public int fileSize;
            public int attempts;
            public long syncSeqAtSend;
            public long sentAt;

            /**
             * seq comes from the queue's counter and is the key that send results are matched back
             * to.
             */
            public QueueEntry(String path, int size, boolean repost) {
                this.filePath = path;
                this.fileSize = size;
                this.attempts = 0;
                this.seq = nextSeq;
                this.sentAt = -1;
                this.retry = repost;
                ++nextSeq;
            }

            /**
             * Returns true when the entry should leave the queue, and false to keep it for a later
             * try.
             */
            public final boolean trySend() {
                SendQueue outer = SendQueue.this;

                // socket not ready
                if (dataSocket == null || !dataSocket.isOpen()) {
                    if (!pushConnecting) {
                        pushConnecting = true;
                        // Only one connect starts at a time; pushConnecting blocks repeats until
                        // it is cleared.
                        AsyncHttpClient.getDefaultInstance().websocket(dataServerUrl, null, new ConnectionListener(UploadTask.this));
                    }

                    // wait for connection
                    synchronized (outer) {
                        // Sleeping while holding the queue's monitor holds off other callers
                        // synchronized on it for 500 ms.
                        try {
                            Thread.sleep(500);
                        } catch (Exception ignored) {
                            // nothing to do
                        }
                    }

                    // sendDone marks the entry as free for another try.
                    this.sendDone = true;
                    return false;
                }

                int fileSz = this.fileSize;
                long fileSeq = this.seq;
                String fileUrl = this.filePath;
                Runtime rt = outer.runtime;

                // memory and send buffer checks
                if (rt.freeMemory() < (long) fileSz * 2L || dataSocket.isBuffering()) {
                    this.sendDone = true;
                    return false;
                }

                // give up after more than three attempts
                if (this.attempts > 3) {
                    AppLogger.warn("FSQ", "SEQ:" + fileSeq + ", "
                            + dbHelper.shortName(fileUrl) + " >3 attempts, removed from queue");
                    return true;
                }

                // read file
                this.sendDone = false;
                Log.i("FSQ", "Send " + fileUrl.substring(fileUrl.lastIndexOf('_')));

                try (InputStream input = resolver.openInputStream(Uri.parse(fileUrl))) {
                    // The whole stream is read, and fileSize is then replaced by the number of
                    // bytes read.
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = input.read(chunk)) != -1) data.write(chunk, 0, n);
                    byte[] buf = data.toByteArray();
                    int bytesRead = buf.length;
                    this.fileSize = bytesRead;
                    input.close();

                    // build packet
                    long chkSum = 0;
                    // The checksum is the sum of unsigned bytes, so 0xFF and 0x01 give 256. It is
                    // sent in payloadSize.
                    for (int i = 0; i < bytesRead; ++i) chkSum += (long) (buf[i] & 255);

                    String token = prefs.getString("pref_key_FBtoken", "");
                    // The session hash at send time lets markRetry reset the session only once per
                    // stale session.
                    this.syncSeqAtSend = syncSeq.get();

                    ConfigProto.Counter.Builder req =
                            ConfigProto.Counter.newBuilder();

                    String msg = setSessionId(null, 0, false);
                    msg.getClass();
                    req.setSessionId(msg);

                    token.getClass();
                    req.setToken(token);
                    req.setPayloadSize(chkSum);
                    req.setCompressed(false);
                    req.setSeq(fileSeq);

                    req.setData(com.google.protobuf.ByteString.copyFrom(buf, 0, bytesRead));

                    SendTask sender = new SendTask(this, 1, req);
                    // sentAt is the start time for the bandwidth figure in finishSend.
                    this.sentAt = System.currentTimeMillis();
                    new Thread(sender).start();
                } catch (Exception e) {
                    // unreadable file, drop it from the queue
                    return true;
                }
                return false;
            }
        }

        public final int pendingCount() {
            queueLock.lock();
            int count = entries.size();
            queueLock.unlock();
            return count;
        }

        public final void onSendResult(ConfigProto.DetailsField result) {
            ConfigProto.DetailsField.StatusCode code =
                    ConfigProto.DetailsField.StatusCode.forNumber(result.getStatusValue());
            if (code == null) code = ConfigProto.DetailsField.StatusCode.UNRECOGNIZED;

            // Dispatch is by enum position: 1 is success, 2 an authentication error, 3 and 4 send
            // errors. Any other code leaves the entry untouched.
            int statusIdx = code.ordinal();
            String msg;
            long seq;

            switch (statusIdx) {
                case 1:
                    // offset carries the queue seq of the entry.
                    seq = result.getOffset();
                    finishSend(seq, true);
                    sentTotal.incrementAndGet();
                    break;
                case 2:
                    msg = result.getLabel();
                    reportError(appContext.getString(R.string.sendError) + msg);
                    AppLogger.warn("FSQ", "Auth error: " + msg + ", login:" + userName);
                    seq = result.getOffset();
                    markRetry(seq, true);
                    break;
                case 3:
                case 4:
                    msg = result.getLabel();
                    boolean repost = result.getEnabled();
                    seq = result.getOffset();
                    String text = appContext.getString(R.string.sendError);
                    reportError(text + msg);
                    AppLogger.warn("FSQ", "SEQ:" + seq + ", send error: " + msg + ", retry:" + repost);
                    // The server's enabled flag decides between retrying and removing the entry.
                    if (repost) {
                        markRetry(seq, false);
                    } else {
                        finishSend(seq, false);
                    }
            }
        }

        public final void markRetry(long fileSeq, boolean authError) {
            queueLock.lock();
            Iterator<QueueEntry> it = entries.iterator();

            while (it.hasNext()) {
                QueueEntry entry = it.next();
                if (entry.seq == fileSeq) {
                    entry.sendDone = true;
                    entry.attempts++;
                    if (authError) {
                        // The session is reset only if it has not changed since the send, so
                        // several auth failures from one stale session reset it once.
                        if (syncSeq.get() == entry.syncSeqAtSend) {
                            setSessionId(null, 0L, true);
                            reportError(appContext.getString(R.string.tokenReset));
                        }
                    }
                    break;
                }
            }
            queueLock.unlock();
        }

        public final void finishSend(long fileSeq, boolean success) {
            QueueEntry completed;
            ReentrantLock lock = queueLock;

            lock.lock();
            Iterator<QueueEntry> it = entries.iterator();

            while (true) {
                if (!it.hasNext()) {
                    completed = null;
                    break;
                }

                QueueEntry item = it.next();
                if (item.seq != fileSeq) continue;

                if (success) {
                    // Bandwidth is in bytes per minute: 114 000 bytes in 30 s gives 228 000. A
                    // zero elapsed time leaves it unchanged.
                    float elapsedMin = (float) (System.currentTimeMillis() - item.sentAt) / 60000.0f;
                    if (elapsedMin > 0.0f) {
                        bandwidth.set((int) ((float) item.fileSize / elapsedMin));
                    }
                    // Progress counters only grow while inactive, which is when the UI section
                    // reads them.
                    if (!dbHelper.recording) {
                        sentFiles.incrementAndGet();
                        sentBytes.addAndGet(item.fileSize);
                    }
                }
                completed = item;
                it.remove();
                break;
            }

            lock.unlock();

            // The database is updated after queueLock is released. An unknown seq changes nothing.
            if (completed != null) {
                dbHelper.recordEntry(3, completed.filePath, 0, false);
                if (!success) {
                    AppLogger.warn("FSQ", "SEQ:" + fileSeq + ", " + dbHelper.shortName(completed.filePath) + " not sent");
                }
            }
        }
    }

    public final class FileScanner {
        /** The upload task this scanner counts for. */
        public final UploadTask uploadTask = UploadTask.this;
        public final ReentrantLock scanLock = new ReentrantLock();
        public final Uri rootUri;
        public final ArrayList<FileGroup> groups;
        public long totalBytes;
        public int fileCount;
        public final ContentResolver scanResolver;
        public final AtomicBoolean compressing = new AtomicBoolean(false);

        public FileScanner(Uri rootUri) {
            // The lock is held for the whole scan, so recordUpload cannot change groups in the
            // middle of it.
            scanLock.lock();
            this.rootUri = rootUri;
            groups = new ArrayList<>();
            totalBytes = 0;
            fileCount = 0;
            scanResolver = appContext.getContentResolver();
            if (dbHelper.useDocTree) {
                scanUri(rootUri, true);
            } else {
                String treePath = rootUri.getPath();
                if (treePath != null) {
                    File rootFolder = new File(treePath);
                    scanFile(rootFolder, true);
                }
            }
            // Groups are sorted by folder path; a null path compares as equal.
            groups.sort(new PathComparator());
            scanLock.unlock();
        }

        public final class PathComparator implements Comparator {
            @Override
            public final int compare(Object obj1, Object obj2) {
                FileGroup left = (FileGroup) obj1;
                FileGroup right = (FileGroup) obj2;
                String leftPath = left.folderUri.getPath();
                String rightPath = right.folderUri.getPath();

                return leftPath != null && rightPath != null ? leftPath.compareTo(rightPath) : 0;
            }
        }

        public final class FileGroup {
            public long fileTotal;
            public final Uri folderUri;
            public long byteCount;

            public FileGroup(Uri folderUri, long bytes, long count) {
                String treePath = folderUri.toString();
                // A children-listing URI is cut by the 9 characters of "/children" back to the
                // folder document, so ".../document/X/children" becomes ".../document/X".
                if (treePath.endsWith("/children")) {
                    treePath = treePath.substring(0, treePath.length() - 9);
                    folderUri = Uri.parse(treePath);
                }
                this.folderUri = folderUri;
                this.byteCount = bytes;
                this.fileTotal = count;
            }
        }

        public final void scanUri(Uri folderUri, boolean isRoot) {
            long itemCount = 0;
            long totalSize = 0;
            long matchCount = 0;

            if (folderUri == null) {
                return;
            }
            try {
                Cursor cursor = scanResolver.query(
                        folderUri,
                        new String[] {
                                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                                DocumentsContract.Document.COLUMN_MIME_TYPE,
                                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                                DocumentsContract.Document.COLUMN_SIZE,
                        },
                        null,
                        null,
                        null
                );

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            boolean shouldRecurse = false;
                            String docId = cursor.getString(0);
                            Uri childUri = DocumentsContract.buildChildDocumentsUriUsingTree(folderUri, docId);
                            String fileName = cursor.getString(2);
                            ++itemCount;

                            if (DocumentsContract.Document.MIME_TYPE_DIR.equals(cursor.getString(1))) {
                                shouldRecurse = true;
                            }

                            if (shouldRecurse) {
                                // A folder found under a children-listing URI is never root;
                                // otherwise root status is passed down.
                                if (folderUri.getPath().endsWith("children")) {
                                    scanUri(childUri, false);
                                } else {
                                    scanUri(childUri, isRoot);
                                }
                            } else {
                                // Only names ending in "rdvxm" count, and their size comes from
                                // COLUMN_SIZE.
                                if (fileName.endsWith("rdvxm")) {
                                    ++matchCount;
                                    totalSize += cursor.getLong(3);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Log.d("BGT", "findFiles " + e.getMessage());
                // A failed query records nothing and deletes nothing.
                return;
            }

            if (matchCount > 0) {
                FileGroup group = new FileGroup(folderUri, totalSize, matchCount);
                groups.add(group);
                totalBytes += totalSize;
                fileCount += (int) matchCount;
            } else {
                // A folder is deleted only while inactive, only when it is not the root, and only
                // when it had no entries at all. Folders holding other files or subfolders stay.
                if (!dbHelper.recording && !isRoot && itemCount == 0) {
                    fileLock.lock();
                    try {
                        String uriStr = folderUri.toString();
                        String target = uriStr;
                        // deleteDocument needs the document URI, so the "/children" suffix is
                        // stripped first.
                        if (uriStr.endsWith("/children")) {
                            target = uriStr.substring(0, uriStr.length() - 9);
                            folderUri = Uri.parse(target);
                        }
                        DocumentsContract.deleteDocument(scanResolver, folderUri);
                        AppLogger.info("BGT", "Removed empty folder: " + folderUri.getPath());
                    } catch (Exception e) {
                        AppLogger.warn("BGT", "Empty folder delete exc: " + folderUri.getPath() + ", " + e.getMessage());
                    }
                    fileLock.unlock();
                }
            }
        }

        public final void scanFile(File folder, boolean isRoot) {
            long itemCount = 0;
            long totalSize = 0;
            long matchCount = 0;

            try {
                File[] children = folder.listFiles();

                // A null listing counts as zero items.
                if (children != null) {
                    File[] entries = children;
                    int len = children.length;
                    int i = 0;

                    int index;
                    while (true) {
                        if (i >= len) {
                            break;
                        }
                        index = i;
                        File child = entries[i];
                        ++itemCount;

                        boolean shouldRecurse = child.isDirectory();
                        if (shouldRecurse) {
                            scanFile(child, false);
                        } else if (child.getName().endsWith("rdvxm")) {
                            ++matchCount;
                            totalSize += child.length();
                        }
                        i = index + 1;
                    }
                }
            } catch (Exception e) {
                Log.d("BGT", "findFiles(File) " + e.getMessage());
                return;
            }

            if (matchCount > 0) {
                FileGroup group = new FileGroup(Uri.fromFile(folder), totalSize, matchCount);
                groups.add(group);
                totalBytes += totalSize;
                fileCount += (int) matchCount;
            } else {
                // Same deletion rule as in scanUri.
                if (!dbHelper.recording && !isRoot && itemCount == 0L) {
                    fileLock.lock();
                    try {
                        folder.delete();
                        AppLogger.info("BGT", "Removed empty folder: " + folder.getPath());
                    } catch (Exception e) {
                        AppLogger.warn("BGT", "Empty folder delete exc: " + folder.getPath() + ", " + e.getMessage());
                    }
                    fileLock.unlock();
                }
            }
        }
    }
}
