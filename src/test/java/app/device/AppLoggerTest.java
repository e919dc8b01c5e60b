/*
 * Robolectric tests of the app's logging SDK as App.onCreate starts it. A logged line reaches
 * logcat and, once the SDK is set up, the on-disk store; from there an UploadRetryTask sends it to
 * the ApiClient as a log/batch request and records the session. Other tests check that lines stay
 * stored while offline, that the store is trimmed from its oldest lines to its size limit, that
 * device key-values are uploaded once and kept while they cannot be sent, and that seek bar
 * changes are logged while the app's own listener still hears them. Writes run on the manager's
 * executor, so tests wait on it before reading the store.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.SeekBar;

import app.common.Counter;
import app.net.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    private Application app;
    private ApiClient service;
    private RemoteLogTarget store;
    private Counter storedBytes;
    private SharedPreferences devicePrefs;

    /**
     * AppLogger holds its manager, checks and lifecycle flag in statics that survive between
     * tests. The queue helper's timer is cancelled first so it cannot fire during a later test,
     * and then the statics are reset so the next startApp builds a fresh manager.
     */
    @After
    public void tearDown() {
        if (AppLogger.manager != null && AppLogger.manager.queueHelper.timer != null) {
            AppLogger.manager.queueHelper.timer.cancel();
        }
        AppLogger.manager = null;
        AppLogger.checks = null;
        AppLogger.lifecycleRegistered = false;
    }

    /**
     * Sets the SDK up as the app's start does (App.onCreate) on this test's Application: the SDK's
     * statics outlive earlier tests' Applications, so they are cleared and App.onCreate runs again.
     */
    private LogClient startApp() throws Exception {
        tearDown();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);  // granted at install on a device
        app.onCreate();
        LogClient manager = AppLogger.manager;
        store = manager.logSource;
        service = manager.settings.transport;
        storedBytes = store.sizes.counter;
        // The key-value test reads this preferences file to see which values are still waiting for
        // upload.
        devicePrefs = app.getSharedPreferences("bugfender.preferences", 0);
        manager.executor.submit(() -> null).get();  // the StartTask that App.onCreate queued
        return manager;
    }

    /**
     * Waits for the queued writes, then for the trims that they queued.
     */
    private static void waitForWrites(LogClient manager) throws Exception {
        manager.executor.submit(() -> null).get();
        manager.executor.submit(() -> null).get();
    }

    private static List<String> sent(ApiClient service, String path) {
        List<String> bodies = new ArrayList<>();
        // Each received request is a pair of path and body; only the bodies sent to the given path
        // are kept, in the order they were sent.
        for (String[] request : service.received) {
            if (request[0].equals(path)) {
                bodies.add(request[1]);
            }
        }
        return bodies;
    }

    private static boolean logcatHas(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggedLineReachesLogcatTheStoreAndTheService() throws Exception {
        // Logged before startApp, so only logcat is checked; the store later holds just the one
        // line logged after start.
        AppLogger.warn("Main", "before setup");
        assertTrue(logcatHas("Main", "before setup"));

        LogClient manager = startApp();
        AppLogger.info("Main", "onCreate, App start");
        assertTrue(logcatHas("Main", "onCreate, App start"));

        waitForWrites(manager);
        // readLatest(0) returns a result whose value is the list of stored entries.
        List<LogEntry2> stored = (List<LogEntry2>) store.logFile.readLatest(0).value;
        assertEquals(1, stored.size());
        assertEquals("onCreate, App start", stored.get(0).message);
        assertEquals(AppLogger.INFO, stored.get(0).level);

        // Runs the upload on this thread with no callback. It should send the stored line, empty
        // the store and post one session record.
        new UploadRetryTask(manager, null).execute();

        List<String> batches = sent(service, "log/batch");
        assertEquals(1, batches.size());
        // The batch body is a JSON array whose first element is a JSON object held as a string, so
        // it is parsed twice.
        JSONObject line = new JSONObject(new JSONArray(batches.get(0)).getString(0));
        assertEquals("Main", line.getString("tag"));
        assertEquals("onCreate, App start", line.getString("message"));
        assertTrue(((List) store.logFile.readLatest(0).value).isEmpty());
        assertEquals(1, sent(service, "session/record").size());
        assertEquals(1L, store.currentEntry().duration);
    }

    @Test
    public void offlineUploadKeepsTheLines() throws Exception {
        LogClient manager = startApp();
        // With no active network the upload must send nothing and leave the one error line in the
        // store.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppLogger.error("ISRS", "thread stuck");
        waitForWrites(manager);

        new UploadRetryTask(manager, null).execute();

        assertTrue(sent(service, "log/batch").isEmpty());
        assertEquals(1, ((List) store.logFile.readLatest(0).value).size());
    }

    @Test
    public void storeIsTrimmedToTheSizeLimitFromItsOldestLines() throws Exception {
        LogClient manager = startApp();
        // The messages are about 50 characters each, some 75,000 in all, so the test relies on the
        // size of each stored entry with its other fields to pass the 100,000-byte limit and force
        // a trim.
        long limit = 100000L;
        manager.setMaxSize(limit);
        for (int i = 0; i < 1500; i++) {
            AppLogger.debug("SNSR", "line " + i + " of a sensor that records at a steady rate");
        }
        waitForWrites(manager);

        long onDisk = 0;
        for (File file : store.logFile.directory.listFiles()) {
            onDisk += file.length();
        }
        // Both the files on disk and the store's own byte counter must stay within the limit.
        assertTrue(onDisk <= limit);
        assertTrue(storedBytes.value <= limit);
        List<LogEntry2> kept = (List<LogEntry2>) store.logFile.readLatest(0).value;
        List<String> messages = new ArrayList<>();
        for (LogEntry2 entry : kept) {
            messages.add(entry.message);
        }
        // The newest line survives and the first is gone, which shows that trimming removes lines
        // from the oldest end.
        assertTrue(messages.contains("line 1499 of a sensor that records at a steady rate"));
        assertFalse(messages.contains("line 0 of a sensor that records at a steady rate"));
    }

    @Test
    public void deviceKeyValueIsUploadedOnceAndKeptWhileItCannotBeSent() throws Exception {
        LogClient manager = startApp();
        // addFilter keeps the key-value in the device preferences until it has been uploaded.
        AppLogger.remote.addFilter(new MessengerFilter("valmerix.id", 4711));
        assertEquals(4711, devicePrefs.getInt("valmerix.id", 0));

        DeviceSession device = manager.collectDeviceInfo();
        // call runs the upload on this thread and returns a Result whose value tells whether the
        // send succeeded.
        Result result = (Result) new KeyValueUploadTask(manager.settings, manager.userDataStore, device).call();

        assertEquals(Boolean.TRUE, result.value);
        List<String> bodies = sent(service, "device/keyvalue");
        assertEquals(1, bodies.size());
        JSONObject body = new JSONObject(bodies.get(0));
        assertEquals("valmerix.id", body.getString("key"));
        assertEquals(4711, body.getInt("value"));
        assertEquals(device.deviceId, body.getString("device_id"));
        assertEquals(app.getPackageName(), body.getString("app_key"));
        // A value that was sent is removed from the preferences so it is not uploaded again.
        assertFalse(devicePrefs.contains("valmerix.id"));

        // A NaN float gives the opposite outcome: the result is false, the key stays in the
        // preferences, and no new request is made, so the count stays at 1.
        AppLogger.remote.addFilter(new MessengerFilter("gain", Float.NaN));
        result = (Result) new KeyValueUploadTask(manager.settings, manager.userDataStore, device).call();

        assertEquals(Boolean.FALSE, result.value);
        assertTrue(devicePrefs.contains("gain"));
        assertEquals(1, sent(service, "device/keyvalue").size());
    }

    @Test
    public void seekBarChangesAreLoggedAndStillReachTheAppsListener() throws Exception {
        LogClient manager = startApp();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        SeekBar seekBar = new SeekBar(controller.get());
        // A one-element array lets the anonymous listener record the last progress it was given.
        int[] seen = {-1};
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                seen[0] = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        controller.get().setContentView(seekBar);
        // Resuming the activity produces the "Activity resumed" line checked below.
        controller.start().resume();
        ShadowLooper.idleMainLooper();

        // A progress change made from code still calls onProgressChanged, with fromUser false. The
        // SDK must log it and still forward it to the app's listener.
        seekBar.setProgress(7);
        waitForWrites(manager);

        assertEquals(7, seen[0]);
        List<String> messages = new ArrayList<>();
        for (LogEntry2 entry : (List<LogEntry2>) store.logFile.readLatest(0).value) {
            messages.add(entry.message);
        }
        assertTrue(messages.contains("Activity resumed"));
        // The id is -1 because the seek bar was created without a view id.
        assertTrue(messages.contains("OnProgressChanged in SeekBar with { id: -1, progress: 7 }"));
    }
}
