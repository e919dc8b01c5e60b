/*
 * Application subclass that puts a crash handler in front of the previous default
 * uncaught-exception handler. On creation it builds a remote logging client once, under a lock on
 * AppLogger, from parsers, pipelines, a session record, an API client, device memory stats,
 * preferences and network state, and publishes it through AppLogger's static fields. Afterwards it
 * starts the client's work on its executor, calls setMaxSize again with a larger value and
 * registers activity lifecycle logging at most once. Each of these later steps is skipped when
 * AppLogger does not report itself initialized.
 */
package io.valmerix.InfraSoundRecorder;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.Counter;
import app.common.TypeChecks;
import app.device.AppLogger;
import app.device.DashboardLink;
import app.device.ConnectivityGestureListener;
import app.device.LifecycleLogger;
import app.device.LogClient;
import app.device.LogContext;
import app.device.LogEntry;
import app.device.LogFileParser;
import app.device.LogUser;
import app.device.MemoryInfo;
import app.device.NetworkState;
import app.device.StartTask;
import app.device.RemoteLogTarget;
import app.device.ValueHolder;
import app.events.Scheduler;
import app.log.ConsoleLog;
import app.net.ApiClient;
import app.parse.LogParser;
import app.session.SessionParser;
import app.work.Pipeline;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Installs the app's crash handler and sets up remote logging.
 */
public class App extends Application {

    /**
     * Because it is assigned in a static initializer rather than with a constant expression, this
     * field is not a compile-time constant and is not inlined into callers.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Wraps the previous default uncaught exception handler with the app's crash handler.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public App() {
        // The previous handler is read before it is replaced and passed to CrashHandler, so it
        // remains reachable from the new handler.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultHandler));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Holding the AppLogger class lock across the check and the whole setup keeps two callers
        // from building the client at the same time.
        synchronized (AppLogger.class) {
            if (TextUtils.isEmpty("YOUR_BUGFENDER_APP_KEY")) {
                ConsoleLog.warn("Bugfender",
                        "WARNING: The Bugfender sdk is not initialized. The context or application token provided is null.");
            } else if (AppLogger.checks == null) {
                // A SecurityException raised inside setup is caught and ignored, and onCreate
                // carries on to the steps guarded by AppLogger.isInitialized.
                try {
                    IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                    String noUrl = null;
                    registerReceiver(null, filter);
                    // Setup proceeds only when AppLogger.canStart accepts this context; otherwise
                    // no client is published.
                    if (AppLogger.canStart(this)) {
                        AppLogger.verbose = false;
                        // The mode-2 parser becomes the file sink's formatter and the mode-3
                        // parser becomes the pipeline's source, and both are also handed to
                        // RemoteLogTarget.
                        LogParser modeTwo = new LogParser(2);
                        LogFileParser sink = new LogFileParser(0, (byte) 0);
                        sink.formatter = modeTwo;
                        LogParser modeThree = new LogParser(3);
                        Pipeline pipeline = new Pipeline();
                        pipeline.source = modeThree;
                        SessionParser buffer = new SessionParser();
                        LogFileParser bufferSink = new LogFileParser(buffer);
                        Counter counter = new Counter();
                        Scheduler scheduler = new Scheduler(5, counter);
                        Counter secondCounter = new Counter();
                        Pipeline counterPipeline = new Pipeline(secondCounter);
                        LogEntry session = new LogEntry();
                        // The session starts with duration -1, and the same object is given to
                        // both the log target and the client.
                        session.duration = -1L;
                        RemoteLogTarget repository = new RemoteLogTarget(this, modeThree, pipeline, modeTwo, sink, buffer,
                                bufferSink, scheduler, counterPipeline, session);
                        String version = String.valueOf(20230306);
                        ApiClient apiClient;
                        try {
                            // TextUtils.isEmpty(null) is true, so the default API base address is
                            // chosen. A MalformedURLException is rethrown as
                            // IllegalArgumentException, which the SecurityException handler does
                            // not catch.
                            String apiUrl = TextUtils.isEmpty(null) ? "https://api.bugfender.com/" : null;
                            URL url = new URL(apiUrl);
                            apiClient = new ApiClient(url, version);
                        } catch (MalformedURLException e) {
                            throw new IllegalArgumentException("Illegal URL");
                        }
                        LogContext uploadService = new LogContext(apiClient);
                        ValueHolder contextHolder = new ValueHolder();
                        LogParser.checkNotNull("Context must be not null", this);
                        contextHolder.value = this;
                        MemoryInfo stats = new MemoryInfo();
                        MemoryInfo.SystemMemoryStats memory = new MemoryInfo.SystemMemoryStats(this);
                        // Takes one snapshot of available and total memory from ActivityManager
                        // and stores it on the stats object passed to LogUser.
                        ActivityManager activityManager = (ActivityManager) memory.context.getSystemService("activity");
                        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(info);
                        memory.availableMemory = info.availMem;
                        memory.totalMemory = info.totalMem;
                        stats.memoryStats = memory;
                        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to
                        // this app.
                        SharedPreferences sharedPreferences = getSharedPreferences("bugfender.preferences", 0);
                        LogUser dataProvider = new LogUser(this, stats, sharedPreferences);
                        NetworkState networkState = new ConnectivityGestureListener(this);
                        // As with the API address, the null override counts as empty and the
                        // default dashboard address is used.
                        String dashboardUrl = TextUtils.isEmpty(null) ? "https://dashboard.bugfender.com" : noUrl;
                        DashboardLink dashboardLink = new DashboardLink(dashboardUrl);
                        (AppLogger.manager = new LogClient(repository, session, uploadService, networkState,
                                contextHolder, dataProvider, dashboardLink)).setMaxSize(5242880L);
                        getPackageName();
                        Executors.newSingleThreadExecutor();
                        TypeChecks checks = new TypeChecks();
                        android.os.Process.myPid();
                        // Assigning checks here marks setup as done for the null test above, after
                        // the client and its size limit are already in place.
                        AppLogger.checks = checks;
                        ValueHolder handlerHolder = new ValueHolder();
                        Looper mainLooper = Looper.getMainLooper();
                        // This Handler is bound to the main looper, so anything posted through the
                        // holder runs on the main thread.
                        handlerHolder.value = new Handler(mainLooper);
                        AppLogger.mainHandler = handlerHolder;
                    }
                } catch (SecurityException e) {}
            }
        }
        if (AppLogger.isInitialized()) {
            LogClient manager = AppLogger.manager;
            manager.getClass();
            // StartTask is submitted to the client's own executor instead of running on the main
            // thread.
            StartTask startTask = new StartTask(manager);
            manager.executor.submit(startTask);
        }
        if (AppLogger.isInitialized()) {
            // The size limit is set again with 10485760, twice the 5242880 passed during setup.
            AppLogger.manager.setMaxSize(10485760L);
        }
        Object[] emptyArgs = new Object[0];
        // The flag is set before registering, so the lifecycle logger is registered at most once
        // per process.
        if (AppLogger.isInitialized() && !AppLogger.lifecycleRegistered) {
            AppLogger.lifecycleRegistered = true;
            LogClient manager = AppLogger.manager;
            ValueHolder handlerHolder = AppLogger.mainHandler;
            // The logger receives an empty list built from the zero-length array.
            List list = Arrays.asList(emptyArgs);
            registerActivityLifecycleCallbacks(new LifecycleLogger(manager, handlerHolder, list));
        }
    }
}
