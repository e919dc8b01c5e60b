/*
 * Drives the graph screen the way a user would, and feeds it from a recording service that reads a
 * scripted microphone through ShadowAudioRecord. Each test resets the app's singletons and the
 * bus, builds MainActivity with the chosen display preferences through start, and taps Record
 * through tapRecord, which builds the service from the intent the tap started. read and record
 * then release microphone reads one at a time and idle the main looper between them, so the screen
 * keeps pace. Checks go through the graph fragment's surfaces, the activity's RecorderViewModel
 * and the requests list taken from bus messages. closeApp releases any waiting reads and destroys
 * the service and the activity.
 */
package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import chart.LogarithmicChart;
import chart.NumericChart;
import chart.ui.LicenseWatermark;
import com.scichart.charting.visuals.SciChartSurface;
import com.scichart.charting.visuals.axes.AutoRange;
import com.scichart.charting.visuals.renderableSeries.BaseColumnRenderableSeries;
import com.scichart.charting.visuals.renderableSeries.BaseRenderableSeries;
import com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.DoubleUnaryOperator;

import series.XyDataSeries;

/**
 * The graph screen's jobs from the app's start, fed by the recording service that its Record button
 * starts (microphone and sensor shadows). Runs in Robolectric's default sandbox because the Stockwell
 * transform loads the native library.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Holds the data of each bus message of type request, in order of posting; tests compare it
     * with the graph refreshes and playback steps the screen asks for.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * Set by start and tapRecord; closeApp tears down only what these hold.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private InfraSoundRecorderService service;
    /** Microphone reads let through, and reads the recorder has begun; a read beyond those let through waits. */
    private final AtomicInteger reads = new AtomicInteger(), begun = new AtomicInteger();
    /**
     * Counts the reads that read() has let through; read() waits until begun passes it, which
     * shows the recorder has come back for the next read.
     */
    private int done;
    /** The microphone's input, a 10 Hz sine of amplitude 0.5 unless a test changes it. */
    private volatile DoubleUnaryOperator signal = t -> 0.5 * Math.sin(2 * Math.PI * 10 * t);
    /**
     * Running index of microphone samples; divided by 48000 it gives the time passed to signal, so
     * the input stays continuous across reads and a new signal can start from the current time.
     */
    private long frame;

    /**
     * Registered on the fresh default bus for each test, and keeps only messages of type request.
     */
    @Subscribe
    public void onRequest(EventMessage message) {
        if ("request".equals(message.type)) requests.add(message.data);
    }

    @Before
    public void freshApp() throws Exception {
        // Clears the AppSettings singleton and the default bus left from earlier tests, then the
        // static device id and sensor recorder state, so this test's activity and service rebuild
        // them.
        FreshApp.reset();
        DeviceId.instance = null;
        SensorRecorder.appState = null;
        // Registered after the reset, so this object subscribes to the new default bus and not to
        // the old one.
        EventBus.getDefault().register(this);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInFloatArray(float[] buf, int offset, int size, boolean blocking) {
                // Counts the read as begun before it waits; this count is what read() polls for.
                begun.incrementAndGet();
                // Waits in 10 ms steps, up to about 10 s, for a released read, then goes on even
                // without one, so the recorder thread cannot block for good.
                for (int i = 0; i < 1000 && reads.get() <= 0; i++) sleep(10);
                reads.decrementAndGet();
                // Fills the buffer from signal at 48 kHz sample times; for example, sample 48000
                // is signal at t = 1 s.
                for (int i = 0; i < size; i++) buf[offset + i] = (float) signal.applyAsDouble(frame++ / 48000.0);
                return size;
            }
        });
    }

    @After
    public void closeApp() {
        // A die payload is posted on the bus, and 1000 reads are released so a read waiting in the
        // source returns. The test then waits up to about 3 s for threadBusy to clear before it
        // calls onDestroy.
        if (service != null) {
            EventBus.getDefault().post(new AuthPayload("die"));
            reads.set(1000);
            for (int i = 0; i < 300 && service.threadBusy; i++) sleep(10);
            service.onDestroy();
        }
        // Removing the source and this subscriber keeps them out of the next test.
        ShadowAudioRecord.clearSource();
        EventBus.getDefault().unregister(this);
        // Destroys the activity unless the test already did, as the sensor-samples test does
        // before its second start.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * Stores the audio display letter and the sensor display number before the activity is built,
     * so the graph comes up in that mode.
     */
    private GraphFragment start(String audio, int sensor) {
        prefs.edit().putString("pref_key_audio_disp", audio).putInt("pref_key_sensor_disp", sensor).apply();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return graph();
    }

    /**
     * Looked up by tag on each call, so callers get the fragment as it is after any rebuild.
     */
    private GraphFragment graph() {
        return (GraphFragment) activity.getSupportFragmentManager().findFragmentByTag("graph");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Interrupts are rethrown unchecked, so the helpers need no throws clause.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Record tapped on the graph screen: the recording service the app starts reads the microphone (its first read warms up). */
    private void tapRecord() {
        // the user has allowed the microphone and notifications and read the privacy notice
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        // Written with commit so the values are stored before the tap reads them.
        prefs.edit().putBoolean("pref_priv2_read", true).putBoolean("pref_key_loc_gps", false).commit();
        // Clears earlier starts, so getNextStartedService returns the start that this tap causes.
        shadowOf(app).clearStartedServices();
        activity.findViewById(R.id.switchOnOff).performClick();
        idle();
        // Robolectric does not run a started service by itself, so it is built here from the
        // started intent and its create and startCommand (flags 0, start id 1) run in this thread.
        service = Robolectric.buildService(InfraSoundRecorderService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // Releases the first read, the warm-up read.
        read();
    }

    /** Lets one microphone read through and waits until the recorder has handed it on and begun the next. */
    private void read() {
        // done counts the reads released; the loop waits, up to about 5 s in 5 ms steps, until
        // begun passes it.
        done++;
        reads.incrementAndGet();
        for (int i = 0; i < 1000 && begun.get() <= done; i++) sleep(5);
        idle();     // the screen runs between reads
    }

    /** The microphone's signal at 80 Hz (64 samples a read) for the given seconds. */
    private void record(int seconds) {
        // Each read stands for 64 samples at 80 Hz; for example, 16 s is 1280 samples, so n runs
        // 0, 64, …, 1216 and 20 reads are released.
        for (int n = 0; n < seconds * 80; n += 64) read();
    }

    private static BaseRenderableSeries series(GraphFragment graph, boolean audio, int i) {
        return (BaseRenderableSeries) (audio ? graph.audioSurface : graph.sensorSurface).getRenderableSeries().get(i);
    }

    /**
     * Returns the index of the largest Y in fftData, the first one on ties, and 0 for an empty
     * series.
     */
    private static int loudest(RecorderViewModel model) {
        int best = 0;
        for (int i = 0; i < model.fftData.getCount(); i++) {
            if (model.fftData.getYValues().getValueAt(i) > model.fftData.getYValues().getValueAt(best)) best = i;
        }
        return best;
    }

    @Test
    public void liveGraphShowsTheRecordingInEachMode() {
        // waveform: the newest samples over the time axis; a 10 Hz sine at 80 Hz turns over every 4 samples
        GraphFragment graph = start("W", 0);
        // The first audio series is bound to the model's own waveform series, so later appends
        // show without rebinding.
        assertSame(activity.recorder.waveformData, series(graph, true, 0).dataSeries);
        tapRecord();
        record(16);
        XyDataSeries<Double, Double> wave = activity.recorder.waveformData;
        int n = wave.getCount();
        // Exactly 20 × 64 = 1280 points, so the warm-up read adds none.
        assertEquals(16 * 80, n);
        double peak = 0;
        // Over the last second, each sample is the negative of the one 4 later (half a 10 Hz
        // period at 80 Hz) within 0.02, and the loop also keeps the peak.
        for (int i = n - 80; i < n - 4; i++) {
            assertEquals(-wave.getYValues().getValueAt(i), wave.getYValues().getValueAt(i + 4), 0.02);
            peak = Math.max(peak, wave.getYValues().getValueAt(i));
        }
        assertEquals(0.5, peak, 0.03);
        assertEquals(View.INVISIBLE, graph.sensorSurface.getVisibility());

        // spectrum: Stockwell columns on a linear Hz axis, the sine's peak at 10 Hz
        activity.findViewById(R.id.sensorUnits).performClick();
        idle();
        graph = graph();
        assertTrue(series(graph, true, 0) instanceof BaseColumnRenderableSeries);
        assertSame(activity.recorder.fftData, series(graph, true, 0).dataSeries);
        assertFalse(graph.audioXAxis instanceof LogarithmicChart);
        record(16);
        assertEquals(10, activity.recorder.fftData.getXValues().getValueAt(loudest(activity.recorder)), 1);
        // the columns rise from the floor (0) to the sine's level, some 8 dB below full scale (120)
        assertEquals(0, java.util.Collections.min(activity.recorder.fftData.getYValues()), 1);
        assertEquals(112, activity.recorder.fftData.getYValues().getValueAt(loudest(activity.recorder)), 2);

        // spectrogram: the heatmap of the transform's output; a chirp rising from 2 Hz by 0.1 Hz a second, 35 s in,
        // shows near 4.5 Hz in the newest column (the transform runs on 12.8 s chunks and its columns lag half a chunk)
        double from = frame / 48000.0;
        signal = t -> 0.5 * Math.sin(2 * Math.PI * (2 + 0.05 * (t - from)) * (t - from));
        activity.findViewById(R.id.sensorUnits).performClick();
        idle();
        assertTrue(series(graph(), true, 0) instanceof FastUniformHeatmapRenderableSeries);
        record(35);
        // After the recording, the heatmap series is bound to the model's spectrogramData itself.
        assertSame(activity.recorder.spectrogramData, series(graph(), true, 0).dataSeries);
        assertEquals(4.5, activity.recorder.fftData.getXValues().getValueAt(loudest(activity.recorder)), 1);
    }

    @Test
    public void spectrumWithoutStockwellIsAnFftLine() {
        GraphFragment graph = start("F", 0);
        // turned off in the settings, which post a settings change
        prefs.edit().putBoolean("pref_key_UseStockwell", false).apply();
        activity.recorder.settingsEvents.postValue(true);
        idle();
        tapRecord();
        record(20);
        assertSame(activity.recorder.fftData, graph.audioSeries.dataSeries);
        // The value axis goes down to −160 here, unlike the 0 floor of the Stockwell columns in
        // the other test.
        assertEquals(-160.0, graph.audioYAxis.getXValues().getMinDouble(), 0);
        assertEquals(10, activity.recorder.fftData.getXValues().getValueAt(loudest(activity.recorder)), 1);
    }

    @Test
    public void modeWithNoDataYetShowsEmptyCharts() {
        GraphFragment graph = start("S", 10);
        // Spectrogram mode with no data still has one audio series, and the waveform series is
        // empty.
        assertEquals(1, graph.audioSurface.getRenderableSeries().size());
        assertEquals(0, activity.recorder.waveformData.getCount());
        // an accelerometer with no samples yet: its three empty lines
        assertEquals(3, graph.sensorSurface.getRenderableSeries().size());
        assertEquals(0, series(graph, false, 0).dataSeries.getCount());
    }

    @Test
    public void sensorChartShowsTheChosenSensorsSamples() {
        GraphFragment graph = start("W", 10);
        long[] t = new long[100];
        float[] x = new float[100], y = new float[100], z = new float[100];
        for (int i = 0; i < 100; i++) {
            t[i] = i * 100_000L;
            x[i] = i;
            y[i] = -i;
            z[i] = 9.8f;
        }
        // Channel 1's samples reach display 10, just as channel 5's reach display 50 below.
        activity.recorder.postSensorData(1, t, x, y, z);
        idle();
        assertEquals(View.VISIBLE, graph.sensorSurface.getVisibility());
        assertEquals(3, graph.sensorSurface.getRenderableSeries().size());
        assertEquals(100, series(graph, false, 0).dataSeries.getCount());
        // y was −i, so the 100th Y sample is exactly −99.
        assertEquals(-99.0, activity.recorder.getSensorGraph(1).yData.getYValues().getValueAt(99), 0);
        assertEquals(3, graph.sensorSurface.getAnnotations().size());
        // Torn down so the second start builds a new activity; closeApp then handles only that
        // one.
        controller.pause().stop().destroy();

        // the light sensor posts its one axis alone (no Y, Z), as the sensor recorder does
        graph = start("W", 50);
        activity.recorder.postSensorData(5, t, x, null, null);
        idle();
        assertEquals(1, graph.sensorSurface.getRenderableSeries().size());
        assertEquals(100, series(graph, false, 0).dataSeries.getCount());
        // A sensor with one axis hides the spectra switch.
        assertEquals(View.GONE, activity.findViewById(R.id.switchSpectras).getVisibility());
    }

    /** Accelerometer events at 50 Hz over the 0.8 s of the next read, on the recorder's clock, x as given. */
    private void shake(Sensor accelerometer, double amplitude) {
        // Event timestamps start 10 ms after now and step 20 ms (50 Hz), so the 40 events cover
        // 0.01 to 0.79 s. The looper is then moved 800 ms on, so the clock passes them before the
        // read.
        long now = SystemClock.elapsedRealtimeNanos();
        for (int i = 0; i < 40; i++) {
            shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(now + 10_000_000L + i * 20_000_000L)
                            .setValues(new float[]{(float) (amplitude * Math.sin(i * 0.3)), 0.5f, 9.8f}).build(), accelerometer);
        }
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        read();
    }

    /** Waits until the sensor recorder's postings (about once a second) bring the chart the given points, and draws it. */
    private void drawSensorChart(GraphFragment graph, int points) {
        // Polls for up to about 5 s, idling the main looper each time so posted samples reach the
        // series.
        for (int i = 0; i < 500 && series(graph, false, 0).dataSeries.getCount() < points; i++) {
            sleep(10);
            idle();
        }
        SciChartSurface surface = graph.sensorSurface;
        // Draws one frame of the surface into an offscreen bitmap of its size; the axis ranges are
        // checked after such a draw.
        surface.renderSurface.draw(new Canvas(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void sensorChartFollowsTheRecordedAccelerometer() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("Accelerometer");
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).addSensor(accelerometer);
        GraphFragment graph = start("W", 10);
        // the recorded sensors, as the settings screen stores them (the start applies the bundled config first)
        prefs.edit().putStringSet("pref_key_rec_devices", java.util.Set.of("1")).apply();
        tapRecord();
        // at rest, then shaken: the value axis follows the lines, which lie on the time axis
        for (int i = 0; i < 3; i++) shake(accelerometer, 0.1);
        // the first ten events are skipped
        drawSensorChart(graph, 110);
        for (int i = 0; i < 3; i++) shake(accelerometer, 15);
        // Three more shakes add 120, which makes 230.
        drawSensorChart(graph, 230);
        // With amplitude 15, the event at i = 5 gives 15·sin 1.5 ≈ 14.96, so the visible value
        // range must reach past ±14.
        assertTrue(graph.sensorYAxis.getXValues().getMinDouble() < -14);
        assertTrue(graph.sensorYAxis.getXValues().getMaxDouble() > 14);
        XyDataSeries<?, ?> x = (XyDataSeries<?, ?>) series(graph, false, 0).dataSeries;
        // The newest X sample must lie inside the time axis's visible range.
        double newest = x.getXValues().getValueAt(x.getCount() - 1);
        assertTrue(newest > graph.sensorXAxis.getXValues().getMinDouble());
        assertTrue(newest <= graph.sensorXAxis.getXValues().getMaxDouble());
    }

    @Test
    public void recordButtonStopsTheRecordingItStarted() {
        start("W", 0);
        Button button = activity.findViewById(R.id.switchOnOff);
        tapRecord();
        assertTrue(service.appState.recording);
        assertEquals(getString(R.string.record_stop), button.getText().toString());
        // past the 3 s guard of the start, the tap asks first and then stops
        sleep(3100);
        button.performClick();
        // Confirms the stop with the positive button of the dialog the tap opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(service.appState.recording);
        assertEquals(getString(R.string.record_start), button.getText().toString());
    }

    @Test
    public void recordThatAskedForTheMicrophoneStartsOnceItIsAllowed() {
        // Notifications and the privacy notice are allowed beforehand, so the microphone is the
        // only thing the tap asks for.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putBoolean("pref_priv2_read", true).putBoolean("pref_key_loc_gps", false).commit();
        start("W", 0);
        Button button = activity.findViewById(R.id.switchOnOff);
        shadowOf(app).clearStartedServices();
        button.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // A denied result must start no service.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(shadowOf(app).getNextStartedService());
        // asked again and allowed: the app's own permission result taps Record
        button.performClick();
        asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        Intent started = null;
        // Reads all recorded starts and keeps the last, which must carry rec_auto.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) started = next;
        assertTrue(started.getBooleanExtra("rec_auto", false));
        service = Robolectric.buildService(InfraSoundRecorderService.class, started).create().startCommand(0, 1).get();
        read();
        assertTrue(service.appState.recording);
        assertEquals(getString(R.string.record_stop), button.getText().toString());
    }

    @Test
    public void displayButtonCyclesModesAndScaleSwitchTurnsTheSpectrumLog() {
        GraphFragment graph = start("W", 0);
        // The scale switch is hidden in waveform mode.
        assertEquals(View.GONE, activity.findViewById(R.id.switchWFS).getVisibility());
        // Each tap moves W to F to S and back to W, stores the letter, sets the model's display
        // type and posts one graphRefresh request.
        for (String next : new String[]{"F", "S", "W"}) {
            activity.findViewById(R.id.sensorUnits).performClick();
            idle();
            assertEquals(next, prefs.getString("pref_key_audio_disp", ""));
            assertEquals(next, graph().recorderModel.audioDisplayType);
        }
        assertEquals(List.of("graphRefresh", "graphRefresh", "graphRefresh"), requests);

        // From W one tap gives F, the spectrum, where the scale switch turns the X axis
        // logarithmic and its label reads Hz.
        activity.findViewById(R.id.sensorUnits).performClick();
        idle();
        activity.findViewById(R.id.switchWFS).performClick();
        idle();
        assertTrue(graph().audioXAxis instanceof LogarithmicChart);
        assertEquals(getString(R.string.graph_label_hz), ((Button) activity.findViewById(R.id.switchWFS)).getText().toString());
        activity.findViewById(R.id.switchWFS).performClick();
        idle();
        assertFalse(graph().audioXAxis instanceof LogarithmicChart);
    }

    private String getString(int id) {
        return app.getString(id);
    }

    @Test
    public void sensorSwitchesStoreTheirPreferencePerMode() {
        GraphFragment graph = start("W", 10);
        // no samples yet: the switches do nothing
        activity.findViewById(R.id.switchMulti).performClick();
        activity.findViewById(R.id.switchSpectras).performClick();
        idle();
        assertFalse(prefs.contains("sensDY1"));
        assertFalse(prefs.contains("sensSpectra1"));

        // Two samples on channel 1 let the switches act.
        activity.recorder.postSensorData(1, new long[]{0, 1_000_000}, new float[]{1, 2}, new float[]{3, 4}, new float[]{5, 6});
        activity.findViewById(R.id.switchMulti).performClick();
        // The multi switch stores sensDY1 without a looper idle and asks for no graph refresh.
        assertTrue(prefs.getBoolean("sensDY1", false));
        assertEquals(getString(2131886554), ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        // spectra: the graph is rebuilt with the spectra heatmap and the axis switch
        activity.findViewById(R.id.switchSpectras).performClick();
        idle();
        assertTrue(prefs.getBoolean("sensSpectra1", false));
        assertEquals(List.of("graphRefresh"), requests);
        assertNotNull(graph().overlaySeries);
        Button axis = activity.findViewById(R.id.switchAxis);
        assertEquals(View.VISIBLE, axis.getVisibility());
        // Each tap moves the axis from X to Y to Z and back to X, stores it as SensAxis1 and shows
        // it on the button.
        for (String next : new String[]{"Y", "Z", "X"}) {
            axis.performClick();
            assertEquals(next, prefs.getString("SensAxis1", ""));
            assertEquals(next, axis.getText().toString());
        }
        // the accelerometer's spectra (its chosen X axis, a 5 Hz shake at 50 Hz) reach the heatmap
        long[] t = new long[1000];
        float[] shake = new float[1000], still = new float[1000];
        for (int i = 0; i < 1000; i++) {
            // Timestamps continue after the two earlier samples, 20,000 apart; the shake is a sine
            // of peak 1. still stays all zeros for the Y and Z axes.
            t[i] = 2_000_000L + i * 20_000L;
            shake[i] = (float) Math.sin(2 * Math.PI * 5 * i / 50.0);
        }
        activity.recorder.postSensorData(1, t, shake, still, still);
        idle();
        assertNotNull(activity.recorder.getSensorGraph(1).spectraData);
        assertSame(activity.recorder.getSensorGraph(1).spectraData, graph().overlaySeries.dataSeries);
        // the shake, 1 m/s², stands near the top of the heatmap's levels
        float peak = 0;
        // The largest level in channel 1's spectrum must be within 3 of the heatmap's maximum.
        for (float level : activity.recorder.channels.get(1).spectrum) if (level > peak) peak = level;
        assertEquals(graph().overlaySeries.maximum.value, peak, 3);
        // in playback the axis is read back again
        activity.recorder.playbackMode = true;
        axis.performClick();
        assertEquals("pbCurrent", requests.get(requests.size() - 1));
    }

    @Test
    public void playbackArrowsAskForTheNextOrPreviousRecording() {
        GraphFragment graph = start("W", 0);
        // a played-back file with a later recording and none before it
        activity.recorder.playbackMode = true;
        // As the checks show, a nonzero second value shows the forward arrow and a nonzero third
        // value shows the back arrow; a zero hides its arrow.
        activity.recorder.finishPlot(1_700_000_000_000L, 1_700_000_060_000L, 0L, null, null);
        idle();
        assertEquals(View.VISIBLE, graph.zoomInButton.getVisibility());
        assertEquals(View.INVISIBLE, graph.zoomOutButton.getVisibility());
        // While hidden, the back arrow posts nothing when clicked.
        graph.zoomOutButton.performClick();
        assertTrue(requests.isEmpty());
        graph.zoomInButton.performClick();
        assertEquals(List.of("pbNext"), requests);
        // After one press the forward arrow hides until the next finishPlot.
        assertEquals(View.INVISIBLE, graph.zoomInButton.getVisibility());

        // one with only an earlier recording
        activity.recorder.finishPlot(1_700_000_060_000L, 0L, 1_700_000_000_000L, null, null);
        idle();
        assertEquals(View.INVISIBLE, graph.zoomInButton.getVisibility());
        graph.zoomOutButton.performClick();
        assertEquals(List.of("pbNext", "pbPrev"), requests);
        // the record button leaves the playback
        Button button = activity.findViewById(R.id.switchOnOff);
        assertEquals(getString(R.string.playback_exit), button.getText().toString());
        button.performClick();
        idle();
        assertFalse(activity.recorder.playbackMode);
        assertEquals(getString(R.string.record_start), button.getText().toString());
    }

    @Test
    public void observersShowWhatTheModelPosts() {
        GraphFragment graph = start("F", 10);
        RecorderViewModel model = activity.recorder;
        // postValue delivers on the main looper, so idle() runs the observers before the checks.
        model.screenTitle.postValue("Station 7");
        // serverDisabled true puts the private-mode text in the right header.
        model.serverDisabled.postValue(true);
        model.getServerEvents().postValue("upload refused");
        idle();
        assertEquals("Station 7", ((TextView) activity.findViewById(R.id.textViewScreenTitle)).getText().toString());
        assertEquals(getString(R.string.graph_private_mode), ((TextView) activity.findViewById(R.id.textViewScreenHeaderRight)).getText().toString());
        assertEquals("upload refused", ShadowToast.getTextOfLatestToast());
        model.screenHeader.postValue("ST7-abc");
        model.getLinkEvents().postValue(false);
        idle();
        assertEquals("ST7-abc", ((TextView) activity.findViewById(R.id.textViewScreenHeaderLeft)).getText().toString());
        assertEquals(getString(R.string.graph_not_connected), ShadowToast.getTextOfLatestToast());
        model.versionEvents.postValue("2.1");
        idle();
        assertEquals(app.getString(R.string.graph_new_version, "2.1"), ShadowToast.getTextOfLatestToast());
        // new data: both value axes range over it again
        graph.audioYAxis.setAutoRange(AutoRange.Never);
        model.resetGraphData();
        idle();
        assertEquals(AutoRange.Always, graph.audioYAxis.autoRange.value);
        // a file read back names the screen; a settings change rebuilds the graph once
        model.getFileEvents().postValue("rec_1700000000.bin");
        // Kept to show that the settings change gives the fragment a new audio surface.
        Object before = graph.audioSurface;
        model.settingsEvents.postValue(true);
        idle();
        assertEquals(List.of("graphRefresh"), requests);
        assertNotSame(before, graph.audioSurface);
        assertEquals("rec_1700000000.bin", ((TextView) activity.findViewById(R.id.textViewScreenTitle)).getText().toString());
    }

    @Test
    public void displayOptionsRebuildTheGraphInTheChosenModeOrSensor() {
        start("W", 0);
        // the recorded sensors, as the settings screen stores them (the start applies the bundled config first)
        prefs.edit().putStringSet("pref_key_rec_devices", java.util.Set.of("1", "5")).apply();
        // The options popup is checked by item id: 1 and 40 are absent, and choosing 10 stores it
        // as the sensor display.
        shadowOf(activity).clickMenuItem(R.id.graphOptions_item);
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        assertNull(options.getMenu().findItem(1));
        assertNull(options.getMenu().findItem(40));
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(10));
        idle();
        assertEquals(10, prefs.getInt("pref_key_sensor_disp", 0));
        assertEquals(3, graph().sensorSurface.getRenderableSeries().size());

        shadowOf(activity).clickMenuItem(R.id.graphOptions_item);
        options = ShadowPopupMenu.getLatestPopupMenu();
        // The current sensor display, 10, is no longer offered, and item 4 switches the audio
        // display to S, the spectrogram.
        assertNull(options.getMenu().findItem(10));
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(4));
        idle();
        assertEquals("S", prefs.getString("pref_key_audio_disp", ""));
        assertTrue(series(graph(), true, 0) instanceof FastUniformHeatmapRenderableSeries);
        assertEquals(View.VISIBLE, graph().sensorSurface.getVisibility());
    }

    /**
     * Sends one pointer event at (x, 100) with the gesture's shared down time, and recycles it
     * after dispatch.
     */
    private static void touch(View view, int action, float x, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragPansTheSpectrumBehindTheWatermark() {
        GraphFragment graph = start("F", 0);
        tapRecord();
        record(20);
        SciChartSurface surface = graph.audioSurface;
        surface.renderSurface.draw(new Canvas(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888)));
        NumericChart x = (NumericChart) graph.audioXAxis;
        // The visible X range before the drag; the span must survive the drag.
        double min = x.getXValues().getMinDouble(), span = x.getXValues().getMaxDouble() - min;
        long down = SystemClock.uptimeMillis();
        // Drags 40 px to the left in two 20 px moves.
        touch(surface, MotionEvent.ACTION_DOWN, 200, down);
        touch(surface, MotionEvent.ACTION_MOVE, 180, down);
        touch(surface, MotionEvent.ACTION_MOVE, 160, down);
        touch(surface, MotionEvent.ACTION_UP, 160, down);
        // dragged left: higher frequencies come in, the span stays
        assertTrue(x.getXValues().getMinDouble() > min);
        assertEquals(span, x.getXValues().getMaxDouble() - x.getXValues().getMinDouble(), 1e-6);
        // a double tap animates the axis back to the data's extents (idled past its 500 ms)
        for (int tap = 0; tap < 2; tap++) {
            // The two taps are 100 ms of looper time apart, which makes a double tap.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            down = SystemClock.uptimeMillis();
            touch(surface, MotionEvent.ACTION_DOWN, 100, down);
            touch(surface, MotionEvent.ACTION_UP, 100, down);
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(min, x.getXValues().getMinDouble(), 1e-6);
        assertEquals(span, x.getXValues().getMaxDouble() - min, 1e-6);
        // a touch stops the value axis following the data
        assertEquals(AutoRange.Never, graph.audioYAxis.autoRange.value);
        // Reads the overlay's private drawable list by reflection to find the watermark drawable.
        Object overlay = ReflectionHelpers.getField(surface.getOverlay(), "mOverlayViewGroup");
        boolean mark = false;
        for (Object drawable : (List<?>) ReflectionHelpers.getField(overlay, "mDrawables")) {
            mark |= drawable instanceof LicenseWatermark.LicenseWatermarkDrawable;
        }
        assertTrue(mark);
    }
}
