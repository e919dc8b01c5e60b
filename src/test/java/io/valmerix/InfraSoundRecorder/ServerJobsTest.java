/*
 * Drives InfraSoundRecorderService under Robolectric against in-process upload, time-sync and
 * command servers, which it reaches through the custom-server settings. Each test first wipes the
 * app and the recording folder in newApp. It then calls startService, which stores the server
 * URLs, creates the service, cancels its timer and waits for the first folder scan. From then on
 * the test advances the upload task by hand with tick, and await polls for results that come from
 * the service's own threads. Error events arrive over EventBus and are collected in errors, and
 * stop unregisters the test and tears the service down after each test.
 */
package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import app.proto.ConfigProto;
import io.valmerix.config.AppConfig;
import com.koushikdutta.async.ByteBufferList;

import localservers.CommandServer;
import localservers.TimeSyncServer;
import localservers.UploadServer;
import protocol.ControlMessages.Command;
import sync.DeleteAccountClickListener;

/** The service's network jobs against the local server replacements, pointed at by the custom-server settings. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Set by startService; stop destroys the service only when startService got as far as creating
     * it.
     */
    ServiceController<InfraSoundRecorderService> controller;
    InfraSoundRecorderService service;
    /**
     * The service's upload task: tests read its fields, and tick calls its run method directly.
     */
    UploadTask state;
    /**
     * Text of each "errmsg" event received while this test is registered on EventBus, in arrival
     * order; tests check it against exact lists or counts.
     */
    final List<String> errors = new ArrayList<>();

    @Subscribe
    public void onMessage(EventMessage message) {
        if ("errmsg".equals(message.type)) errors.add(message.data);
    }

    /** Points the custom-server settings at the given URLs (null = the default) and starts the service. */
    @Before
    public void newApp() throws Exception {
        FreshApp.reset();
        // and so do the recording folder and the send table
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        // Deletes the recording folder's tree deepest first: reverse order puts each child path
        // before its parent, so each folder is already empty when its own delete runs.
        try (var files = Files.walk(Path.of(settings.getRootFolder().getUri().getPath()))) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
        settings.refresh();
        settings.clear();
        // a read lasts as long as its samples do at 48 kHz, so a recording writes no packet
        // (51.2 s) while a test counts the time-sync exchanges or station metrics
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInFloatArray(float[] buf, int offset, int size, boolean blocking) {
                // 20833 ns is about one sample period at 48 kHz, so a read of 1024 samples blocks
                // for about 21 ms and then reports all of them read.
                LockSupport.parkNanos(size * 20833L);
                return size;
            }
        });
    }

    /**
     * Each non-null URL switches its custom server on in both the loaded AppConfig and the
     * preferences, while the c2 URL goes only into the preferences; all of it is in place before
     * create reads it.
     */
    void startService(String push, String sync, String c2) throws Exception {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        AppConfig config = settings.config.appConfig;
        SharedPreferences.Editor prefs = settings.prefs.edit();
        if (push != null) {
            config.useCustomDataServer = true;
            config.dataServerUrl = push;
            prefs.putBoolean("pref_key_custom_push", true).putString("pref_key_cus_push_url", push);
        }
        if (sync != null) {
            config.useCustomTimeSyncServer = true;
            config.timeSyncServerUrl = sync;
            prefs.putBoolean("pref_key_custom_sync", true).putString("pref_key_cus_sync_url", sync);
        }
        if (c2 != null) prefs.putBoolean("pref_key_custom_C2", true).putString("pref_key_cus_C2_url", c2);
        prefs.apply();
        // Granted before create so the service can record once a test posts "record".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        controller = Robolectric.buildService(InfraSoundRecorderService.class).create();
        service = controller.get();
        // The test runs the upload task's one-second ticks itself.
        service.timer.cancel();
        state = service.state;
        // Registration comes after create, so error events posted during start-up are not in
        // errors.
        EventBus.getDefault().register(this);
        // the first scan of the recording folder, which removes empty folders, is done
        await(() -> state.fileScanner != null);
    }

    /**
     * Runs the upload task n times in a row, zeroing lastRunTime before each run, then drains the
     * main looper so that work the task posted there is done before the test checks results.
     */
    void tick(int n) {
        for (int i = 0; i < n; i++) {
            state.lastRunTime = 0;
            state.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition every 50 ms and fails with "timed out" once 120 s pass without it
     * holding; an exception thrown by the condition ends the test at once.
     */
    static void await(Callable<Boolean> done) throws Exception {
        // the send loop waits 15 s for a connection that is not ready at once, more than once on a
        // loaded machine
        long end = System.currentTimeMillis() + 120000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** Writes a recording file into the recording folder as the service does, and hands it on. */
    void record(String name, byte[] data) throws Exception {
        // Every recording goes into the "2024" subfolder, which the helper finds or makes.
        DocumentFile folder = state.dbHelper.getSubfolder("2024");
        DocumentFile file = folder.createFile("application/valmerix", name);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(file.getUri())) {
            out.write(data);
        }
        // Registers the file with the upload task as a new recording of data.length bytes, as the
        // recorder does when it closes a file.
        state.recordUpload(folder, file.getUri(), data.length, false);
    }

    void signIn(String token) {
        // The third string is the session token that the upload server checks.
        EventBus.getDefault().post(new AuthPayload(new String[]{"you@example.com", "secret", token}));
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.shutdown();
            controller.destroy();
        }
        // Removes the slowed audio source set in newApp so it does not reach other tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordedFilesAreUploadedAndMarkedSent() throws Exception {
        Path dir = Files.createTempDirectory("uploads");
        // Port 0 lets the system pick a free port, which url() reports; only the session "token-1"
        // is accepted, and uploads are written into dir.
        UploadServer server = new UploadServer(0, dir, "token-1"::equals);
        server.start();
        try {
            startService(server.url(), null, null);
            signIn("token-1");
            record("1_1700000000000.rdvxm", new byte[]{1, 2, (byte) 255});
            record("1_1700000001000.rdvxm", new byte[5000]);
            // Twelve ticks let the send loop connect and start; await then waits until both
            // uploads, of 3 and 5000 bytes, are counted.
            tick(12);
            await(() -> state.sentTotal.get() == 2);
            try (var files = Files.list(dir)) {
                assertEquals(2, files.count());
            }
            // Both send rows are marked sent, so none is left ready.
            assertEquals(0, state.dbHelper.countReady(false));
            // Three more ticks let the status text catch up with the empty queue.
            tick(3);
            assertTrue(state.notifyHub.statusText.getValue().toString().endsWith("0 files waiting"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefusedSessionIsResetOnceAndTheFilesGoUpWithoutIt() throws Exception {
        Path dir = Files.createTempDirectory("uploads");
        // Every session is refused, so the task has to drop the token and send without one.
        UploadServer server = new UploadServer(0, dir, session -> false);
        server.start();
        try {
            startService(server.url(), null, null);
            signIn("expired");
            record("1_1700000000000.rdvxm", new byte[]{7});
            record("1_1700000002000.rdvxm", new byte[]{8, 9});
            tick(12);
            await(() -> state.sentTotal.get() == 2);
            // The session id is cleared and the reset is reported exactly once, though two files
            // went up.
            assertEquals("", state.sessionId);
            assertEquals(1, errors.stream().filter(e -> e.startsWith("The sign-in token was reset")).count());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSendErrorIsRetriedOrDroppedAsTheReplySays() throws Exception {
        int port;
        // Opens and closes a socket only to learn a port that nothing listens on afterwards, so
        // the data connection never comes up and the file stays queued.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        startService("ws://127.0.0.1:" + port, null, null);
        record("1_1700000000000.rdvxm", new byte[]{1});
        tick(12);
        await(() -> state.sendQueue.pendingCount() == 1);
        // the data socket's reply callback, given the server's answer to a bad checksum
        DeleteAccountClickListener replies = new DeleteAccountClickListener(state);
        ConfigProto.DetailsField.Builder reply = ConfigProto.DetailsField.newBuilder()
                .setStatus(ConfigProto.DetailsField.StatusCode.SEND_ERROR).setOffset(0).setLabel("checksum");
        // With enabled set, the SEND_ERROR reply keeps the entry queued with one attempt counted;
        // the same reply with enabled cleared removes it, and each reply posts one "Upload error:
        // " message with the label.
        replies.onDataAvailable(null, new ByteBufferList(ByteBuffer.wrap(reply.setEnabled(true).build().toByteArray())));
        assertEquals(1, state.sendQueue.pendingCount());
        assertEquals(1, state.sendQueue.entries.get(0).attempts);
        replies.onDataAvailable(null, new ByteBufferList(ByteBuffer.wrap(reply.setEnabled(false).build().toByteArray())));
        assertEquals(0, state.sendQueue.pendingCount());
        assertEquals(List.of("Upload error: checksum", "Upload error: checksum"), errors);
    }

    @Test
    public void timeSyncExchangesGoIntoTheNextPacketsTiming() throws Exception {
        TimeSyncServer server = new TimeSyncServer(0);
        server.start();
        try {
            startService(null, server.url(), null);
            // Posting "record" starts recording, after which the time-sync socket is awaited.
            EventBus.getDefault().post(new AuthPayload("record"));
            tick(1);
            await(() -> state.timeSocket != null);
            // Each batch of six ticks is expected to add one time exchange; two are waited for.
            tick(6);
            await(() -> state.pendingSamples.size() == 1);
            tick(6);
            await(() -> state.pendingSamples.size() == 2);
            // Read before drainSamples, which empties pendingSamples and carries latestSample over
            // to prevSample, as the last asserts check.
            float latency = state.latestSample, offset = state.latestSpread;
            List<ConfigProto.Config.TimingInformation.SynchExchange> exchanges = state.drainSamples();
            assertEquals(2, exchanges.size());
            for (ConfigProto.Config.TimingInformation.SynchExchange x : exchanges) {
                // Within one exchange, the client's send precedes its receive and the server's
                // receive precedes its send.
                assertTrue(x.getClientSend() <= x.getClientReceive());
                assertTrue(x.getServerReceive() <= x.getServerSend());
            }
            // One clock: the offset lies within the round trip, give or take the client's
            // millisecond clock (µs values cut to whole ms).
            assertTrue(latency > -500 && Math.abs(offset) <= Math.max(latency, 0) + 1500);
            assertEquals(latency, state.prevSample, 0);
            assertTrue(state.pendingSamples.isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void serversThatAreDownLeaveFilesWaitingAndNoTimeSamples() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The data URL and the time-sync URL both point at the same closed port.
        startService("ws://127.0.0.1:" + port, "ws://127.0.0.1:" + port, null);
        EventBus.getDefault().post(new AuthPayload("record"));
        record("1_1700000000000.rdvxm", new byte[]{1});
        tick(1);
        // The time connection fails: no socket is kept and no sample is taken.
        await(() -> state.timeOffline);
        assertNull(state.timeSocket);
        assertTrue(state.pendingSamples.isEmpty());
        // After recording stops, twelve ticks let the send loop try the closed data port; it ends
        // with a report pending, no data socket, and the one file still ready.
        EventBus.getDefault().post(new AuthPayload("stop"));
        tick(12);
        await(() -> state.reportPending);
        assertNull(state.dataSocket);
        assertEquals(1, state.dbHelper.countReady(false));
    }

    @Test
    public void stationMetricsAreSampledEachTickWhileRecording() throws Exception {
        startService(null, null, null);
        EventBus.getDefault().post(new AuthPayload("record"));
        for (int i = 0; i < 3; i++) {
            tick(1);
            // Joining the upload thread after each tick makes sure that tick's sample is stored
            // before the next one, so three ticks give exactly three samples.
            state.uploadThread.join();
        }
        // buildReport hands over the samples gathered so far and starts an empty set, so a second
        // call right after it finds no timestamps.
        ConfigProto.Config.StationMetrics metrics = state.buildReport();
        assertEquals(3, metrics.getTimestamps().getTimestampsCount());
        assertEquals(3, metrics.getAvailableMemory().getValueStatistics().getCount(), 0);
        assertTrue(metrics.getAvailableStorage().getValueStatistics().getMin() > 0);
        assertEquals(3, metrics.getScreenStateCount());
        // the report starts again empty
        assertEquals(0, state.buildReport().getTimestamps().getTimestampsCount());
    }

    /**
     * Builds a Command by writing the oneof case number and the raw value straight into the
     * builder's fields; in the test below, case 4 carries a RecordingRequest number and case 6 a
     * RegisterRequest.
     */
    static Command request(int field, Object value) {
        Command.Builder builder = Command.DEFAULT_INSTANCE.toBuilder();
        builder.valueCase_ = field;
        builder.value_ = value;
        return builder.build();
    }

    @Test
    public void commandsStartStopAndQueryRecordingAndAreAnswered() throws Exception {
        CommandServer server = new CommandServer(0);
        server.start();
        try {
            startService(null, null, server.url());
            signIn("token-1");
            // Signing in and four ticks let the task open the command socket; the server queues
            // each answer it gets in received.
            tick(4);
            await(() -> state.cmdSocket != null);
            server.send(request(4, Command.RecordingRequest.START_RECORDING.getNumber()));
            Command reply = server.received.poll(40, TimeUnit.SECONDS);
            assertNotNull("no reply to START_RECORDING", reply);
            // A reply of case 5 carries the recording state, here RECORDING, and echoes the
            // signed-in token.
            assertEquals(5, reply.valueCase_);
            assertEquals(Command.RecordingResponse.RECORDING.getNumber(), reply.getRecordingResponseNumber());
            assertEquals("token-1", reply.getAuthToken());
            assertTrue(state.dbHelper.recording);
            // After the stop, both the stop and the query that follows report NOT_RECORDING.
            for (Command.RecordingRequest request : new Command.RecordingRequest[] {
                    Command.RecordingRequest.STOP_RECORDING, Command.RecordingRequest.QUERY_RECORDING}) {
                server.send(request(4, request.getNumber()));
                reply = server.received.poll(40, TimeUnit.SECONDS);
                assertNotNull("no reply to " + request, reply);
                assertEquals(Command.RecordingResponse.NOT_RECORDING.getNumber(), reply.getRecordingResponseNumber());
            }
            server.send(request(6, Command.RegisterRequest.DEFAULT_INSTANCE));
            assertEquals(14, server.received.poll(20, TimeUnit.SECONDS).valueCase_);
        } finally {
            server.stop();
        }
    }

    /**
     * Makes a file of the given size by setting its length only, so tests can fill the allowance
     * without writing 20 000 000 bytes of data.
     */
    static File sparse(File folder, String name, long size) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void autoDeleteRemovesTheOldestFolderOnceTheAllowanceIsPassed() throws Exception {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        File root = new File(settings.getRootFolder().getUri().getPath());
        File old = sparse(new File(root, "2023"), "1_1600000000000.rdvxm", 20_000_000);
        sparse(new File(root, "2024"), "1_1700000000000.rdvxm", 20_000_000);
        // Only the oldest file gets a send row, so its status can be checked after it is deleted.
        settings.recordEntry(1, Uri.fromFile(old).toString(), 20_000_000, false);
        // 0.01 GiB is raised to the least allowance, 50 000 000 bytes
        settings.prefs.edit().putBoolean("pref_key_filemgmt_autodelete", true).putString("pref_key_filemgmt_space", "0.01").apply();
        startService(null, null, null);
        // The first scan counts both files, 2 × 20 000 000 = 40 000 000 bytes, which is below the
        // 50 000 000 allowance, so nothing is gone after 45 ticks.
        assertEquals(40_000_000, state.fileScanner.totalBytes);
        EventBus.getDefault().post(new AuthPayload("record"));
        tick(45);
        assertTrue(old.exists());
        // A third file raises the total to 60 000 000, above the allowance; the oldest folder,
        // 2023, has to go, which brings the total back to 40 000 000 while the new file stays.
        File newest = sparse(new File(root, "2024"), "1_1700000060000.rdvxm", 20_000_000);
        state.recordUpload(DocumentFile.fromFile(newest.getParentFile()), Uri.fromFile(newest), 20_000_000, false);
        // below the allowance the next check waits 150 checks of three ticks each
        tick(450);
        await(() -> !old.exists() && state.fileScanner.totalBytes == 40_000_000);
        assertTrue(newest.exists());
        try (Cursor row = settings.getReadableDatabase().rawQuery("SELECT status FROM send WHERE file_name=?",
                new String[]{Uri.fromFile(old).toString()})) {
            assertTrue(row.moveToFirst());
            // The deleted file's send row is kept, with its status set to 2.
            assertEquals(2, row.getInt(0));
        }
    }
}
