package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.valmerix.config.AppConfig;
import localservers.CommandServer;
import localservers.TimeSyncServer;
import localservers.UploadServer;
import protocol.ControlMessages.Command;

/** The service's network jobs against the local server replacements, pointed at by the custom-server settings. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    InfraSoundRecorderService service;
    UploadTask state;
    final List<String> errors = new ArrayList<>();

    @Subscribe
    public void onMessage(EventMessage message) {
        if ("errmsg".equals(message.type)) errors.add(message.data);
    }

    /** Points the custom-server settings at the given URLs (null = the default) and starts the service. */
    void startService(String push, String sync, String c2) {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        AppConfig config = settings.config.appConfig;
        config.useCustomDataServer = push != null;
        config.dataServerUrl = push;
        config.useCustomTimeSyncServer = sync != null;
        config.timeSyncServerUrl = sync;
        config.useCustomC2Server = c2 != null;
        config.c2ServerUrl = c2;
        settings.applyConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        service = Robolectric.buildService(InfraSoundRecorderService.class).create().get();
        // The test runs the upload task's one-second ticks itself.
        service.timer.cancel();
        state = service.state;
        EventBus.getDefault().register(this);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            state.lastRunTime = 0;
            state.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** Writes a recording file into the recording folder as the service does, and hands it on. */
    void record(String name, byte[] data) throws Exception {
        DocumentFile folder = state.dbHelper.getSubfolder("2024");
        DocumentFile file = folder.createFile("application/valmerix", name);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(file.getUri())) {
            out.write(data);
        }
        state.recordUpload(folder, file.getUri(), data.length, false);
    }

    void signIn(String token) {
        EventBus.getDefault().post(new AuthPayload(new String[]{"you@example.com", "secret", token}));
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        if (service != null) service.shutdown();
    }

    @Test
    public void recordedFilesAreUploadedAndMarkedSent() throws Exception {
        Path dir = Files.createTempDirectory("uploads");
        UploadServer server = new UploadServer(0, dir, "token-1"::equals);
        server.start();
        try {
            startService(server.url(), null, null);
            signIn("token-1");
            record("1_1700000000000.rdvxm", new byte[]{1, 2, (byte) 255});
            record("1_1700000001000.rdvxm", new byte[5000]);
            tick(12);
            await(() -> state.sentTotal.get() == 2);
            try (var files = Files.list(dir)) {
                assertEquals(2, files.count());
            }
            assertEquals(0, state.dbHelper.countReady(false));
            tick(3);
            assertTrue(state.notifyHub.statusText.getValue().toString().endsWith("0 files waiting"));
        } finally {
            server.stop();
        }
    }
}
