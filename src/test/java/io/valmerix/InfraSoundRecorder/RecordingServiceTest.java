/*
 * Starts the recording service the way the app does, through MainActivity with automatic recording
 * on, while Robolectric's audio shadow plays the microphone and the sensor manager shadow delivers
 * sensor events. Microphone reads are rationed through the reads counter: the audio source blocks
 * until a read is granted, so record(n, files) decides how much audio the service gets. It then
 * polls the folder and pendingWrites until the file is finished and unpacks its LZ4-framed
 * protobuf packet for the assertions. signal shapes the samples over time, errors collects the
 * error messages posted on the event bus, setUp clears the app's static singletons and tearDown
 * stops the service.
 */
package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import app.proto.ConfigProto.Config;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.DoubleUnaryOperator;
import java.util.stream.Collectors;

import net.jpountz.lz4.LZ4FrameInputStream;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;

/** The recording service started as the app starts it, fed by the microphone and sensor shadows. */
@RunWith(RobolectricTestRunner.class)
public class RecordingServiceTest {

    private Application app;
    private SharedPreferences prefs;
    private ServiceController<InfraSoundRecorderService> controller;
    private InfraSoundRecorderService service;
    /** Reads of the microphone let through; a read beyond them waits. */
    private final AtomicInteger reads = new AtomicInteger();
    /**
     * Read on the service's record thread while the test replaces it between recordings, hence
     * volatile.
     */
    private volatile DoubleUnaryOperator signal = t -> 0;
    /**
     * Counts every frame handed out at 48 kHz and is never reset within a test, so a frame's time,
     * frame / 48000 s, runs on across restarts.
     */
    private long frame;
    /**
     * Appended from whichever thread posts the message, so a list that iterates over a copy is
     * used.
     */
    private final List<String> errors = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // the app's singletons outlive a test in Robolectric's class loader
        FreshApp.reset();
        DeviceId.instance = null;
        SensorRecorder.appState = null;
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Automatic recording is on and GPS off, so start gets a recording without touching the
        // location provider.
        prefs.edit().putBoolean("pref_priv2_read", true).putBoolean("pref_key_rec_auto", true)
                .putBoolean("pref_key_loc_gps", false).putString("pref_key_rec_sampleSize", "1").commit();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInFloatArray(float[] buf, int offset, int size, boolean blocking) {
                // Waits up to 1000 × 10 ms, about 10 s, for a granted read, then reads anyway,
                // leaving reads negative.
                for (int i = 0; i < 1000 && reads.get() <= 0; i++) sleep(10);
                reads.decrementAndGet();
                // Each buffer is filled from signal at 48 kHz whatever rate the test configured.
                for (int i = 0; i < size; i++) buf[offset + i] = (float) signal.applyAsDouble(frame++ / 48000.0);
                return size;
            }
        });
        // Registered so onMessage receives the service's EventMessage posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // "die" ends the service; the read grants below release any read still waiting so the
            // record thread can finish.
            EventBus.getDefault().post(new AuthPayload("die"));
            reads.set(1000);
            // Waits up to 3 s for the record thread to clear threadBusy before onDestroy.
            for (int i = 0; i < 300 && service.threadBusy; i++) sleep(10);
            service.onDestroy();
        }
        ShadowAudioRecord.clearSource();
    }

    @Subscribe
    public void onMessage(EventMessage message) {
        if (message.type.equals("errmsg")) errors.add(message.data);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the main screen, which starts the service with rec_auto, as the app does. */
    private void start(String rateHz, String... sensors) {
        // The device set holds Android sensor type numbers as strings: 1 accelerometer, 2 magnetic
        // field, 4 gyroscope, 5 light, 6 pressure.
        prefs.edit().putString("pref_key_rec_samplerateHz", rateHz)
                .putStringSet("pref_key_rec_devices", Set.of(sensors)).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the activity used to start the service; Robolectric does not start the
        // service by itself.
        Intent intent = shadowOf(app).getNextStartedService();
        // Builds the service with that intent and runs onCreate and onStartCommand, which begins
        // recording.
        controller = Robolectric.buildService(InfraSoundRecorderService.class, intent).create().startCommand(0, 1);
        service = controller.get();
    }

    private File root() {
        return new File(app.getExternalFilesDir(null), "rdvx");
    }

    private List<File> files() throws Exception {
        try (var walk = Files.walk(root().toPath())) {
            // Sorted by path, so by the hour folders first and then by file name.
            return walk.map(p -> p.toFile()).filter(f -> f.getName().endsWith(".rdvxm")).sorted().collect(Collectors.toList());
        }
    }

    /** Lets the microphone give n more reads, waits for the n-th file and reads the file they wrote. */
    private Config record(int n, int files) throws Exception {
        List<File> before = files();
        reads.addAndGet(n);
        // Polls up to 500 × 20 ms, about 10 s, for the expected number of files.
        for (int i = 0; i < 500 && files().size() < files; i++) sleep(20);
        List<File> written = files();
        assertEquals(files, written.size());
        // the writer is done once it has entered the file for upload
        for (int i = 0; i < 300 && service.pendingWrites.get() > 0; i++) sleep(10);
        // a file is named by its start, counted here from each recording's first read: a later
        // recording's file may sort first
        written.removeAll(before);
        // The last of the new files is the one the granted reads produced.
        try (LZ4FrameInputStream in = new LZ4FrameInputStream(new FileInputStream(written.get(written.size() - 1)))) {
            return Config.parseFrom(in.readAllBytes());
        }
    }

    private void sensorEvents(int type, long fromUs, long toUs, long stepUs, DoubleUnaryOperator x) {
        // Returns the sensor that addSensor registered for this type.
        Sensor sensor = ((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).getDefaultSensor(type);
        for (long t = fromUs; t <= toUs; t += stepUs) {
            // Times are in microseconds; x is evaluated in seconds, and the timestamp goes out in
            // nanoseconds as t × 1000.
            float v = (float) x.applyAsDouble(t / 1e6);
            shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{v, 0.5f, 9.8f})
                            .setTimestamp(t * 1000).build(), sensor);
        }
    }

    private void addSensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).addSensor(sensor);
    }

    private static double amplitude(List<Float> x, double hz, double rate) {
        double a = 0, b = 0;
        for (int i = 0; i < x.size(); i++) {
            a += x.get(i) * Math.sin(2 * Math.PI * hz * i / rate);
            b += x.get(i) * Math.cos(2 * Math.PI * hz * i / rate);
        }
        // Projecting onto sine and cosine at hz gives the sinusoid's amplitude when the window
        // holds whole cycles: 128 samples at 80 Hz hold four cycles of 2.5 Hz.
        return 2 * Math.hypot(a, b) / x.size();
    }

    @Test
    public void aRecordingWritesTheMicrophoneAndSensorsToAFileThatReadsBack() throws Exception {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accelerometer");
        addSensor(Sensor.TYPE_LIGHT, "Light");
        signal = t -> 0.5 * Math.sin(2 * Math.PI * 2.5 * t);
        // 80 Hz with the accelerometer and the light sensor.
        start("80", "1", "5");
        assertEquals(4123, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(service.appState.recording);

        // 50 Hz accelerometer with a shake at 1.5 s, light at 10 Hz, over the first packet (0.8 s to 2.4 s)
        sensorEvents(Sensor.TYPE_ACCELEROMETER, 0, 2_400_000, 20_000, t -> t >= 1.5 && t < 1.7 ? 6 : 0.1);
        // Eleven light events from 1.0 to 2.0 s every 0.1 s with value 100 × t, so the eleventh,
        // at 2.0 s, is 200.
        sensorEvents(Sensor.TYPE_LIGHT, 1_000_000, 2_000_000, 100_000, t -> 100 * t);
        // a warm-up read, then two reads of 38400 frames make one packet of 128 samples
        Config packet = record(3, 1);

        File file = files().get(0);
        long startUs = (long) packet.getTimingInformation().getPacketStartMachTimestamp();
        // The name is the device's activeId in ten digits and the packet's start in microseconds.
        assertEquals(String.format("%010d_%d.rdvxm", DeviceId.getInstance(app).activeId, startUs), file.getName());
        // The folder is the start's year/month/day/hour in the default time zone, below the rdvx
        // root.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd/HH").format(new java.util.Date(startUs / 1000)),
                root().toPath().relativize(file.getParentFile().toPath()).toString());
        Config.Sensors.Audio audio = packet.getSensors().getAudio();
        assertEquals(80, audio.getSampleRate(), 0);
        assertEquals(128, audio.getSamples().getValuesCount());
        // The 2.5 Hz tone of amplitude 0.5 survives decimation to 80 Hz within 0.02.
        assertEquals(0.5, amplitude(audio.getSamples().getValuesList(), 2.5, 80), 0.02);
        assertEquals(0.5, audio.getSamples().getValueStatistics().getMax(), 0.03);

        Config.Sensors.Xyz acc = packet.getSensors().getAccelerometer();
        // the first ten events are skipped, the rest up to the packet's end kept
        assertEquals(110, acc.getXSamples().getValuesCount());
        // One event each 20 ms gives a mean rate of 50 Hz.
        assertEquals(50, acc.getTimestamps().getMeanSampleRate(), 0.01);
        assertEquals(9.8, acc.getZSamples().getValueStatistics().getMean(), 1e-5);
        assertEquals(11, packet.getSensors().getLight().getSamples().getValuesCount());
        assertEquals(200, packet.getSensors().getLight().getSamples().getValues(10), 1e-4);
        // without GPS the fixed location is stamped once, at the packet's start
        Config.TimingPayload where = packet.getSensors().getLocation().getTimestamps();
        assertEquals(where.getTimestamps(0), where.getTimestampStatistics().getMax(), 0);

        Config.EventStream movement = packet.getEventStreams(0);
        assertEquals("Movement", movement.getName());
        assertEquals(1, movement.getDetectionsCount());
        assertEquals("ACCELEROMETER_X", movement.getDetections(0).getName());
        // sound event detection is on as the settings start: the low tone scores in the lowest class
        assertEquals("YAMNet", packet.getEventStreams(1).getName());
        assertEquals("Speech", packet.getEventStreams(1).getDetections(0).getName());
        // the tone starts at the packet's first sample, and so does its first detection
        assertEquals(startUs, packet.getEventStreams(1).getDetections(0).getTime(), 0);

        // the file waits in the send table for upload
        try (var c = service.appState.getReadableDatabase().rawQuery("SELECT file_name, size, status FROM send", null)) {
            assertTrue(c.moveToFirst());
            assertTrue(c.getString(0).endsWith(file.getName()));
            assertEquals(file.length(), c.getLong(1));
        }

        // "stop" ends recording but keeps the service and its notification, which then reads Idle;
        // "die" makes it stop itself.
        EventBus.getDefault().post(new AuthPayload("stop"));
        assertFalse(service.appState.recording);
        assertEquals("Idle", shadowOf(service.notificationManager).getNotification(4123).extras.getString("android.text"));
        EventBus.getDefault().post(new AuthPayload("die"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aConfigurationListingTheLightSensorLoadsAtTheStartAndRecordsIt() throws Exception {
        addSensor(Sensor.TYPE_LIGHT, "Light");
        // A settings folder under the recording root holding the configuration the app loads by
        // name.
        File settings = new File(root(), "settings");
        assertTrue(settings.mkdirs());
        // The bundled default configuration, edited to list LIGHT, replace 4096 with 256 and
        // record automatically.
        Files.writeString(new File(settings, "light.json").toPath(), new String(app.getAssets().open("default.json").readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8).replace("Sensors\": []", "Sensors\": [\"LIGHT\"]").replace("4096", "256")
                .replace("\"automaticallyRecord\": false", "\"automaticallyRecord\": true"));
        prefs.edit().putString("configName", "light").commit();
        start("80");
        // Loading the configuration turns its LIGHT entry into the device set {"5"}, the light
        // sensor's type.
        assertEquals(Set.of("5"), prefs.getStringSet("pref_key_rec_devices", null));
        sensorEvents(Sensor.TYPE_LIGHT, 1_000_000, 2_000_000, 100_000, t -> 100 * t);
        // 256 samples a packet: a warm-up read and four of 38400 frames
        assertEquals(11, record(5, 1).getSensors().getLight().getSamples().getValuesCount());
    }

    @Test
    public void theOtherSensorsAndLocationReachThePacketAndALackingSensorIsLeftOut() throws Exception {
        addSensor(Sensor.TYPE_GYROSCOPE, "Gyroscope");
        addSensor(Sensor.TYPE_MAGNETIC_FIELD, "Magnetometer");
        addSensor(Sensor.TYPE_PRESSURE, "Barometer");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled("gps", true);
        prefs.edit().putBoolean("pref_key_loc_gps", true).commit();
        // the device has no light sensor
        start("80", "4", "2", "6", "5");
        for (int type : new int[]{Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE})
            sensorEvents(type, 0, 2_400_000, 20_000, t -> t);
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(47.5);
        fix.setLongitude(8.25);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(1_500_000_000L);
        shadowOf(lm).simulateLocation(fix);
        // The simulated location reaches the listeners only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Config.Sensors sensors = record(3, 1).getSensors();
        assertEquals(128, sensors.getAudio().getSamples().getValuesCount());
        assertFalse(sensors.hasLight());
        assertEquals(110, sensors.getGyroscope().getXSamples().getValuesCount());
        assertEquals(110, sensors.getMagnetometer().getXSamples().getValuesCount());
        assertEquals(0.5, sensors.getMagnetometer().getYSamples().getValueStatistics().getMean(), 1e-6);
        assertEquals("Barometer", sensors.getPressure().getSensorDescription());
        // hPa are written as kPa: the 50th kept event, at 1.2 s
        assertEquals(0.12, sensors.getPressure().getSamples().getValues(50), 1e-6);
        assertEquals("Location Manager", sensors.getLocation().getSensorDescription());
        assertEquals(47.5, sensors.getLocation().getLatitudeSamples().getValues(0), 1e-9);
    }

    /** Stops, as the record button does, and starts again at another rate. */
    private void restart(String rateHz) {
        EventBus.getDefault().post(new AuthPayload("stop"));
        // the record thread ends after its current read
        if (service.threadBusy) reads.incrementAndGet();
        for (int i = 0; i < 300 && service.threadBusy; i++) sleep(10);
        // a thread that saw the stop before its read leaves that read unused
        reads.set(0);
        prefs.edit().putString("pref_key_rec_samplerateHz", rateHz).commit();
        // "record" starts recording again and reads the new rate from the preferences.
        EventBus.getDefault().post(new AuthPayload("record"));
    }

    @Test
    public void eachRateKeepsAStepAndASineAndAnUnsupportedRateRecordsNothing() throws Exception {
        // 100 Hz is no rate the service supports: it posts the svc_bad_rate error and writes no
        // file.
        start("100");
        String badRate = app.getString(R.string.svc_bad_rate);
        // Waits up to 3 s for the error message to arrive on the bus.
        for (int i = 0; i < 300 && !errors.contains(badRate); i++) sleep(10);
        assertTrue(errors.contains(badRate));
        assertTrue(files().isEmpty());

        // 48 kHz is kept as read, while the classifier still gets its 16 kHz stage
        signal = t -> 0.5 * Math.sin(2 * Math.PI * 3000 * t);
        restart("48000");
        Config.Sensors.Audio audio = record(3, 1).getSensors().getAudio();
        // 65536 samples hold 65536 × 3000 / 48000 = 4096 whole cycles, so the amplitude estimate
        // is exact to 1e-4.
        assertEquals(65536, audio.getSamples().getValuesCount());
        assertEquals(0.5, amplitude(audio.getSamples().getValuesList(), 3000, 48000), 1e-4);

        signal = t -> 0.25;
        restart("800");
        // The second file in all, since the 48 kHz recording wrote the first.
        audio = record(3, 2).getSensors().getAudio();
        assertEquals(1024, audio.getSamples().getValuesCount());
        assertEquals(0.25, audio.getSamples().getValueStatistics().getMean(), 0.005);

        signal = t -> 0.5 * Math.sin(2 * Math.PI * 250 * t);
        restart("8000");
        audio = record(3, 3).getSensors().getAudio();
        // 8192 samples at 8 kHz hold 256 whole cycles of the 250 Hz tone.
        assertEquals(8192, audio.getSamples().getValuesCount());
        assertEquals(0.5, amplitude(audio.getSamples().getValuesList(), 250, 8000), 0.01);

        restart("16000");
        // the read that lets the 8 kHz thread stop may complete one more 8 kHz packet
        for (int i = 0; i < 300 && service.pendingWrites.get() > 0; i++) sleep(10);
        // Counts from the files now on disk, however many 8 kHz packets ended up written.
        audio = record(3, files().size() + 1).getSensors().getAudio();
        assertEquals(16384, audio.getSamples().getValuesCount());
        assertEquals(0.5, amplitude(audio.getSamples().getValuesList(), 250, 16000), 0.01);
    }

    @Test
    public void recordingStopsWhenStorageRunsLowAndEmptyFoldersGoOnRefresh() throws Exception {
        start("80");
        // the device report finds the disk nearly full
        service.state.freeStorage.set(400_000_000L);
        record(3, 1);
        // Polls up to 1 s for the low-storage stop to clear the recording flag.
        for (int i = 0; i < 100 && service.appState.recording; i++) sleep(10);
        assertFalse(service.appState.recording);

        // An empty hour folder the refresh should remove.
        File empty = new File(root(), "2020/01/01/00");
        assertTrue(empty.mkdirs());
        EventBus.getDefault().post(new AuthPayload("file_refresh"));
        for (int i = 0; i < 300 && empty.exists(); i++) sleep(10);
        assertFalse(empty.exists());
        // Only the recording written above remains after the refresh.
        assertEquals(1, files().size());
    }
}
