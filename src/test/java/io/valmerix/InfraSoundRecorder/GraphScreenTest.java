package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The graph screen's jobs from the app's start, fed as the recorder feeds it. Runs in Robolectric's
 * default sandbox because the Stockwell transform loads the native library.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final List<String> requests = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Subscribe
    public void onRequest(EventMessage message) {
        if ("request".equals(message.type)) requests.add(message.data);
    }

    @Before
    public void freshApp() throws Exception {
        FreshApp.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void closeApp() {
        EventBus.getDefault().unregister(this);
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private GraphFragment start(String audio, int sensor) {
        prefs.edit().putString("pref_key_audio_disp", audio).putInt("pref_key_sensor_disp", sensor).apply();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return graph();
    }

    private GraphFragment graph() {
        return (GraphFragment) activity.getSupportFragmentManager().findFragmentByTag("graph");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Audio as the record task hands it on: 64 samples a read at 80 Hz, for the given seconds. */
    private void record(boolean chirp, int seconds) {
        int rate = 80, read = 64;
        for (int n = 0; n < seconds * rate; n += read) {
            float[] y = new float[read];
            for (int i = 0; i < read; i++) {
                double t = (double) (n + i) / rate;
                y[i] = (float) (1000 * Math.sin(2 * Math.PI * (chirp ? 2 + 0.05 * t : 10) * t));
            }
            activity.recorder.updateGraph(rate, true, n * 12500L, y, null);
            idle();     // the screen runs between reads
        }
    }

    private static BaseRenderableSeries series(GraphFragment graph, boolean audio, int i) {
        return (BaseRenderableSeries) (audio ? graph.audioSurface : graph.sensorSurface).getRenderableSeries().get(i);
    }

    private static int loudest(RecorderViewModel model) {
        int best = 0;
        for (int i = 0; i < model.fftData.getCount(); i++) {
            if (model.fftData.getYValues().getValueAt(i) > model.fftData.getYValues().getValueAt(best)) best = i;
        }
        return best;
    }

    @Test
    public void liveGraphShowsEachModeFedFromTheRecorder() {
        // waveform: a line over the time axis that follows the newest samples
        GraphFragment graph = start("W", 0);
        assertSame(activity.recorder.waveformData, series(graph, true, 0).dataSeries);
        record(false, 32);
        assertEquals(32 * 80, activity.recorder.waveformData.getCount());
        assertEquals(View.INVISIBLE, graph.sensorSurface.getVisibility());
        controller.pause().stop().destroy();

        // spectrum: Stockwell columns on a linear Hz axis, the sine's peak at 10 Hz
        graph = start("F", 0);
        assertTrue(series(graph, true, 0) instanceof BaseColumnRenderableSeries);
        assertSame(activity.recorder.fftData, series(graph, true, 0).dataSeries);
        assertFalse(graph.audioXAxis instanceof LogarithmicChart);
        record(false, 70);
        assertEquals(10, activity.recorder.fftData.getXValues().getValueAt(loudest(activity.recorder)), 2);
        controller.pause().stop().destroy();

        // spectrogram: the heatmap of the transform's output; a chirp rising from 2 Hz by 0.1 Hz a second ends near 9 Hz
        graph = start("S", 0);
        assertTrue(series(graph, true, 0) instanceof FastUniformHeatmapRenderableSeries);
        record(true, 70);
        assertSame(activity.recorder.spectrogramData, series(graph, true, 0).dataSeries);
        assertEquals(8.5, activity.recorder.fftData.getXValues().getValueAt(loudest(activity.recorder)), 1.5);
    }

    @Test
    public void spectrumWithoutStockwellIsAnFftLine() {
        GraphFragment graph = start("F", 0);
        // turned off in the settings, which post a settings change
        prefs.edit().putBoolean("pref_key_UseStockwell", false).apply();
        activity.recorder.settingsEvents.postValue(true);
        idle();
        record(false, 20);
        assertSame(activity.recorder.fftData, graph.audioSeries.dataSeries);
        assertEquals(-160.0, graph.audioYAxis.getXValues().getMinDouble(), 0);
        assertEquals(10, activity.recorder.fftData.getXValues().getValueAt(loudest(activity.recorder)), 1);
    }

    @Test
    public void modeWithNoDataYetShowsEmptyCharts() {
        GraphFragment graph = start("S", 10);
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
        activity.recorder.postSensorData(1, t, x, y, z);
        idle();
        assertEquals(View.VISIBLE, graph.sensorSurface.getVisibility());
        assertEquals(3, graph.sensorSurface.getRenderableSeries().size());
        assertEquals(100, series(graph, false, 0).dataSeries.getCount());
        assertEquals(-99.0, activity.recorder.getSensorGraph(1).yData.getYValues().getValueAt(99), 0);
        assertEquals(3, graph.sensorSurface.getAnnotations().size());
        controller.pause().stop().destroy();

        // the light sensor posts its one axis alone (no Y, Z), as the sensor recorder does
        graph = start("W", 50);
        activity.recorder.postSensorData(5, t, x, null, null);
        idle();
        assertEquals(1, graph.sensorSurface.getRenderableSeries().size());
        assertEquals(100, series(graph, false, 0).dataSeries.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.switchSpectras).getVisibility());
    }

    @Test
    public void displayButtonCyclesModesAndScaleSwitchTurnsTheSpectrumLog() {
        GraphFragment graph = start("W", 0);
        assertEquals(View.GONE, activity.findViewById(R.id.switchWFS).getVisibility());
        for (String next : new String[]{"F", "S", "W"}) {
            activity.findViewById(R.id.sensorUnits).performClick();
            idle();
            assertEquals(next, prefs.getString("pref_key_audio_disp", ""));
            assertEquals(next, graph().recorderModel.audioDisplayType);
        }
        assertEquals(List.of("graphRefresh", "graphRefresh", "graphRefresh"), requests);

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

        activity.recorder.postSensorData(1, new long[]{0, 1_000_000}, new float[]{1, 2}, new float[]{3, 4}, new float[]{5, 6});
        activity.findViewById(R.id.switchMulti).performClick();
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
        for (String next : new String[]{"Y", "Z", "X"}) {
            axis.performClick();
            assertEquals(next, prefs.getString("SensAxis1", ""));
            assertEquals(next, axis.getText().toString());
        }
        // the accelerometer's spectra (its chosen X axis, a 5 Hz shake at 50 Hz) reach the heatmap
        long[] t = new long[1000];
        float[] shake = new float[1000], still = new float[1000];
        for (int i = 0; i < 1000; i++) {
            t[i] = 2_000_000L + i * 20_000L;
            shake[i] = (float) Math.sin(2 * Math.PI * 5 * i / 50.0);
        }
        activity.recorder.postSensorData(1, t, shake, still, still);
        idle();
        assertNotNull(activity.recorder.getSensorGraph(1).spectraData);
        assertSame(activity.recorder.getSensorGraph(1).spectraData, graph().overlaySeries.dataSeries);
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
        activity.recorder.finishPlot(1_700_000_000_000L, 1_700_000_060_000L, 0L, null, null);
        idle();
        assertEquals(View.VISIBLE, graph.zoomInButton.getVisibility());
        assertEquals(View.INVISIBLE, graph.zoomOutButton.getVisibility());
        graph.zoomOutButton.performClick();
        assertTrue(requests.isEmpty());
        graph.zoomInButton.performClick();
        assertEquals(List.of("pbNext"), requests);
        assertEquals(View.INVISIBLE, graph.zoomInButton.getVisibility());

        // one with only an earlier recording
        activity.recorder.finishPlot(1_700_000_060_000L, 0L, 1_700_000_000_000L, null, null);
        idle();
        assertEquals(View.INVISIBLE, graph.zoomInButton.getVisibility());
        graph.zoomOutButton.performClick();
        assertEquals(List.of("pbNext", "pbPrev"), requests);
    }

    @Test
    public void observersShowWhatTheModelPosts() {
        GraphFragment graph = start("F", 10);
        RecorderViewModel model = activity.recorder;
        model.screenTitle.postValue("Station 7");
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
        graph.audioYAxis.setClipMode(AutoRange.Never);
        model.resetGraphData();
        idle();
        assertEquals(AutoRange.Always, graph.audioYAxis.clipMode.value);
        // a file read back names the screen; a settings change rebuilds the graph once
        model.getFileEvents().postValue("rec_1700000000.bin");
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
        assertNull(options.getMenu().findItem(10));
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(4));
        idle();
        assertEquals("S", prefs.getString("pref_key_audio_disp", ""));
        assertTrue(series(graph(), true, 0) instanceof FastUniformHeatmapRenderableSeries);
        assertEquals(View.VISIBLE, graph().sensorSurface.getVisibility());
    }

    private static void touch(View view, int action, float x, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragPansTheSpectrumBehindTheWatermark() {
        GraphFragment graph = start("F", 0);
        record(false, 20);
        SciChartSurface surface = graph.audioSurface;
        surface.renderSurface.draw(new Canvas(Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888)));
        NumericChart x = (NumericChart) graph.audioXAxis;
        double min = x.getXValues().getMinDouble(), span = x.getXValues().getMaxDouble() - min;
        long down = SystemClock.uptimeMillis();
        touch(surface, MotionEvent.ACTION_DOWN, 200, down);
        touch(surface, MotionEvent.ACTION_MOVE, 180, down);
        touch(surface, MotionEvent.ACTION_MOVE, 160, down);
        touch(surface, MotionEvent.ACTION_UP, 160, down);
        // dragged left: higher frequencies come in, the span stays
        assertTrue(x.getXValues().getMinDouble() > min);
        assertEquals(span, x.getXValues().getMaxDouble() - x.getXValues().getMinDouble(), 1e-6);
        // a double tap animates the axis back to the data's extents (idled past its 500 ms)
        for (int tap = 0; tap < 2; tap++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            down = SystemClock.uptimeMillis();
            touch(surface, MotionEvent.ACTION_DOWN, 100, down);
            touch(surface, MotionEvent.ACTION_UP, 100, down);
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(min, x.getXValues().getMinDouble(), 1e-6);
        assertEquals(span, x.getXValues().getMaxDouble() - min, 1e-6);
        // a touch stops the value axis following the data
        assertEquals(AutoRange.Never, graph.audioYAxis.clipMode.value);
        Object overlay = ReflectionHelpers.getField(surface.getOverlay(), "mOverlayViewGroup");
        boolean mark = false;
        for (Object drawable : (List<?>) ReflectionHelpers.getField(overlay, "mDrawables")) {
            mark |= drawable instanceof LicenseWatermark.LicenseWatermarkDrawable;
        }
        assertTrue(mark);
    }
}
