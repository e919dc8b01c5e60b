/*
 * Drives the app under Robolectric through playback of recordings that the recording service's own
 * writer puts on disk. Each test writes chunks with record, opens them by date picker, file
 * browser or system chooser, then runs the scheduled job by hand with runJob and checks the shared
 * RecorderViewModel. Job 11 carries playback and job 13 carries WAV export. start resets the
 * settings singleton so every test begins with a fresh view model, and fills in the service fields
 * the writer reads. Calls go in order: record before pickDay or browse, and a click that schedules
 * a job before runJob, whose getPendingJob result is dereferenced at once.
 */
package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.EditableTextAnnotation;
import app.proto.ConfigProto.Config.StationInformation.RecordingSettings;
import classification.ResultConsumer;
import classifier.ClassifierSession;
import com.google.android.material.datepicker.MaterialDatePicker;
import net.jpountz.lz4.LZ4FrameInputStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.audio.classifier.Classifications;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Playback, picking recordings by date or file, and WAV export, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    static final long DAY1 = 1700000000000L; // 2023-11-14 22:13:20 UTC
    /**
     * One full day after DAY1, so the two recordings land on separate UTC days and the date picker
     * lists them apart.
     */
    static final long DAY2 = DAY1 + 86400000L;
    /**
     * record spaces the chunks of one call by exactly this, so they follow each other with no gap:
     * 4096 / 800 = 5.12 s.
     */
    static final long CHUNK_MS = 5120; // 4096 samples at 800 Hz

    /**
     * All three are set in start and read by the helpers and tests; model is the view model the
     * playback and export jobs update.
     */
    MainActivity activity;
    InfraSoundRecorderService recorder;
    RecorderViewModel model;

    @Before
    public void start() {
        // a new Application each test: the app's settings singleton starts over as on a new start
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        // setup() takes the activity through create, start and resume, so its menu and fragment
        // manager are usable straight away.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        model = AppSettings.getInstance(activity).getViewModel();
        // The service is created but never started, so no recording thread runs and record can
        // call dumpPcmData directly.
        recorder = Robolectric.buildService(InfraSoundRecorderService.class).create().get();
        // what starting a recording sets up before the service's writer runs
        recorder.rootFolder = recorder.appState.getRootFolder();
        recorder.state.initMetrics();
        // An empty list means chunks carry audio only, unless a test adds a recorder first, as the
        // barometer test does.
        recorder.sensorRecorders = new java.util.ArrayList<>();
        recorder.stationMetadata = RecordingSettings.newBuilder();
    }

    /** Writes n adjacent recordings of 4096 samples at 800 Hz through the service's writer; returns the last file. */
    File record(long startMs, int n, float amp) {
        File file = null;
        recorder.appState.recording = true; // the upload scan leaves the folders alone meanwhile
        for (int k = 0; k < n; k++) {
            InfraSoundRecorderService.AudioChunk c = new InfraSoundRecorderService.AudioChunk();
            c.samples = new float[4096];
            // A sine advancing 0.1 rad per sample, scaled by amp; the WAV test reads sample 1 back
            // as amp·sin(0.1).
            for (int i = 0; i < c.samples.length; i++) c.samples[i] = amp * (float) Math.sin(i * 0.1);
            c.sampleRate = 800;
            c.description = "mic";
            c.sequence = k;
            // Start times are in microseconds: chunk k=1 of DAY1 starts at (DAY1 + 5120) × 1000.
            c.startMachTime = c.startOsTime = (startMs + k * CHUNK_MS) * 1000L;
            recorder.dumpPcmData(c);
            // Rebuilds the name the writer gives the chunk: the folder from pathFormat of the
            // chunk's start in ms, then the ten-digit sequence and the microsecond start. Only the
            // last chunk's file is returned.
            file = new File(recorder.resolveFolder(recorder.pathFormat.format(startMs + k * CHUNK_MS)).getUri().getPath(),
                    String.format("%010d_%d.rdvxm", k, c.startMachTime));
        }
        recorder.appState.recording = false;
        return file;
    }

    void idle() {
        // Runs the tasks posted to the main looper, such as UI updates and the results a job posts
        // back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the pending job on RVJobService as the system would, and waits for it. */
    void runJob(int id) throws Exception {
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Returns null when no job with this id is scheduled, and info.getExtras() then throws, so
        // a test that expects no job checks getPendingJob itself.
        JobInfo info = scheduler.getPendingJob(id);
        // Cancelled so the scheduler no longer holds it; the job runs only through the service
        // built below.
        scheduler.cancel(id);
        RVJobService service = Robolectric.buildService(RVJobService.class).create().get();
        // Only the job id and its extras are filled in. onStartJob returning true means the work
        // goes on after the call returns, hence the wait below.
        assertTrue(service.onStartJob(new JobParameters(null, null, id, info.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
        // Polls at most 200 × 20 ms, about 4 s, while either worker state reports running.
        for (int i = 0; i < 200 && (service.secondaryJobState.running || service.tertiaryJobState.running); i++) {
            Thread.sleep(20);
        }
        // The job's results reach the model through the main looper, so they are delivered before
        // the test asserts.
        idle();
    }

    /** The recordings popup of the day picked in the date picker (0: the day it opens at). */
    RecyclerView pickDay(long day) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.start_date);
        idle();
        // The picker is found by the tag the activity shows it under; null here means the activity
        // showed no picker.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("MDP");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // day 0 keeps the date the picker opens at; any other day is applied as a UTC calendar
        // date, matching the UTC-day constants.
        if (day > 0) {
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utc.setTimeInMillis(day);
            ((DatePicker) shadowOf(dialog).getView()).updateDate(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        }
        // Remembered so the loop can tell when a new popup appears, since the day's recordings are
        // listed with a busy dialog before the popup opens.
        PopupWindow old = shadowOf(activity.getApplication()).getLatestPopupWindow();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PopupWindow popup = null;
        // Polls up to 100 times, sleeping 20 ms and running the main looper each time, until the
        // latest popup is no longer the one seen before the click.
        for (int i = 0; i < 100 && (popup = shadowOf(activity.getApplication()).getLatestPopupWindow()) == old; i++) {
            Thread.sleep(20);
            idle();
        }
        RecyclerView list = popup.getContentView().findViewById(R.id.myRecyclerView);
        // Measuring and laying out the list creates its child views, which getChildAt needs for
        // the clicks.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void aDayPickedInTheDatePickerListsItsRecordingsNewestFirstAndATappedOnePlaysWithItsNeighbours() throws Exception {
        record(DAY1, 2, 0.05f);
        record(DAY2, 3, 0.05f);
        RecyclerView list = pickDay(0); // opens at the last day
        // Only the picked day's three recordings are listed, not the two from DAY1.
        assertEquals(3, list.getAdapter().getItemCount());
        // the busy dialog showed while the day was listed
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof dialogs.BusyDialog);
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Newest first: row 0 is the third chunk of DAY2, starting at DAY2 + 2 × 5120 ms.
        assertEquals(DAY2 + 2 * CHUNK_MS, ((RecordingAdapter) list.getAdapter()).recordings.get(0).timestamp);
        // Row 1 is the middle chunk, starting at DAY2 + 5120 ms, which the next asserts check as
        // currentEpoch.
        list.getChildAt(1).performClick(); // the middle one
        runJob(11);
        assertEquals(DAY2 + CHUNK_MS, model.currentEpoch);
        assertEquals(2 * 4096, model.waveformCount); // it and the next one
        assertEquals(DAY2, model.prevEpoch);
        assertEquals(0, model.nextEpoch); // less than a minute: no next

        // The pbPrev request plays the recording at prevEpoch, DAY2 here, through the same job 11.
        EventBus.getDefault().post(new EventMessage("request", "pbPrev"));
        idle();
        runJob(11);
        assertEquals(DAY2, model.currentEpoch);
        assertEquals(3 * 4096, model.waveformCount); // the graph starts over
        assertEquals(0, model.prevEpoch);
    }

    @Test
    public void aPlayedRecordingShowsItsSoundEventMarkersOnTheGraphAtOnce() throws Exception {
        // A classifier session over the bundled model, set on the service so the writer can store
        // its detections in the chunks.
        recorder.auxSensorData = new ClassifierSession(activity.getAssets().open("yamnet-v1.0.tflite").readAllBytes(),
                recorder.appState.config.modelConfig);
        // Delivers one result stamped at DAY1 + 2 s in microseconds: Thunder scores 0.9 and Speech
        // 0.3.
        new ResultConsumer(recorder.auxSensorData, (DAY1 + 2000) * 1000).accept(Classifications.create(List.of(
                Category.create("Thunder", "Thunder", 0.9f, 0), Category.create("Speech", "Speech", 0.3f, 1)), 0));
        record(DAY1, 2, 0.05f);
        record(DAY2, 2, 0.05f);
        // a graph that shows a playback already is not built again for the next one
        pickDay(0).getChildAt(1).performClick();
        runJob(11);
        // With two DAY1 recordings listed newest first, row 1 is the first one, which spans the
        // Thunder result at DAY1 + 2 s.
        pickDay(DAY1).getChildAt(1).performClick();
        runJob(11);
        GraphFragment graph = (GraphFragment) activity.getSupportFragmentManager().findFragmentByTag("graph");
        // Speech scored too low for a marker
        assertEquals(1, graph.audioSurface.getAnnotations().size());
        EditableTextAnnotation marker = (EditableTextAnnotation) graph.audioSurface.getAnnotations().get(0);
        assertEquals("Thunder", marker.getText().toString());
        double x = (Double) marker.getX1();
        // The marker sits at the result's time in microseconds, the same unit as the graph's time
        // axis.
        assertEquals((DAY1 + 2000) * 1000.0, x, 0);
        assertTrue(x > model.timeRange.getMinDouble() && x < model.timeRange.getMaxDouble());
    }

    @Test
    public void nextAndPreviousPlayAgainAndAgainWithTheBarometerGraphShown() throws Exception {
        // a barometer reading a second, handed to the service's sensor recorder as the device does
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensor).setName("Barometer");
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        SensorRecorder barometer = new SensorRecorder(activity, Sensor.TYPE_PRESSURE);
        // Readings from s = -10 to 99 carry values 1000 + s and nanosecond timestamps, one a
        // second; those kept cover the 19 chunks, about 97 s from DAY1.
        for (int s = -10; s < 100; s++) { // the first ten are skipped
            barometer.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[]{1000 + s}).setTimestamp((DAY1 + s * 1000L) * 1000000L).build());
        }
        recorder.sensorRecorders.add(barometer);
        record(DAY1, 19, 0.05f);
        // Rows are newest first, so row 18 of the 19 is the recording that starts at DAY1.
        pickDay(0).getChildAt(18).performClick(); // the first one
        runJob(11);
        shadowOf(activity).clickMenuItem(R.id.graphOptions_item);
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        // The options popup is driven through its click listener with the menu item whose id is
        // 60.
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(60));
        idle();
        for (int i = 0; i < 6; i++) {
            View graph = activity.getSupportFragmentManager().findFragmentByTag("graph").getView();
            graph.findViewById(new int[]{R.id.buttonZoomIn, R.id.switchAxis, R.id.buttonZoomOut}[i % 3]).performClick(); // next, the axis (the same again), previous
            idle();
            runJob(11);
            // Cycle i % 3: next moves from DAY1 to DAY1 + 5120 ms, the axis switch keeps it,
            // previous returns to DAY1; then the cycle repeats.
            assertEquals(i % 3 == 2 ? DAY1 : DAY1 + CHUNK_MS, model.currentEpoch);
            // the barometer graph starts at the played recording's first reading (one a second)
            assertEquals(model.currentEpoch * 1000.0, model.sensorGraphs.get(6).xData.getXValues().getValueAt(0), 1e6);
        }
    }

    @Test
    public void withoutRecordingsTheDatePickerIsNotShownAndOnlyDaysWithRecordingsCanBePicked() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.start_date);
        // With no recordings on disk, a toast appears instead of the picker, so no MDP fragment is
        // added.
        assertEquals("No recordings were found", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MDP"));

        record(DAY1, 1, 0.05f);
        shadowOf(activity).clickMenuItem(R.id.start_date);
        idle();
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("MDP");
        assertNotNull(picker);
        RecordingTimes days = (RecordingTimes) ReflectionHelpers.getField(
                ReflectionHelpers.getField(picker, "constraints"), "validator");
        // DAY1 - DAY1 % 86400000 is the UTC midnight that starts DAY1's day, the form the
        // validator is asked about.
        assertTrue(days.isValid(DAY1 - DAY1 % 86400000L));
        // DAY2's day has no recordings yet, so the validator rejects it.
        assertTrue(!days.isValid(DAY2 - DAY2 % 86400000L));
    }

    /** Opens the file browser and taps the rows named, folder by folder. */
    void browse(String... names) {
        // Each name is clicked in the latest list dialog; a name missing from it gives indexOf -1.
        shadowOf(activity).clickMenuItem(R.id.file_list);
        for (String name : names) {
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(name));
        }
        idle();
    }

    @Test
    public void aRecordingChosenInTheFileBrowserPlaysBackAndAnyOtherFileDoesNot() throws Exception {
        // a recording whose unpacked size is a whole number of 8192-byte reads
        File file = null;
        String desc = "";
        for (int i = 0; i < 6; i++) {
            recorder.prefs.edit().putString("pref_key_station_desc", desc).commit();
            file = record(DAY1, 1, 0.05f);
            int r = new LZ4FrameInputStream(new FileInputStream(file)).readAllBytes().length % 8192;
            if (r == 0) break;
            // With r bytes over a multiple of 8192, an empty or short description grows by 8192 -
            // r 'x's; for example r = 3000 adds 5192, while a longer one loses its first r
            // characters.
            desc = r <= desc.length() ? desc.substring(r) : desc + "x".repeat(8192 - r);
        }
        assertEquals(0, new LZ4FrameInputStream(new FileInputStream(file)).readAllBytes().length % 8192);
        // A file that is no recording, put in the app's external files folder for the browser to
        // list.
        Files.write(new File(activity.getExternalFilesDir(null), "notes.txt").toPath(), new byte[]{1});

        browse("notes.txt");
        // Tapping the text file schedules no playback job.
        assertNull(((JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(11));

        // Walks from the recording root down through the year, month, day and hour folders to the
        // recording itself.
        browse("rdvx/", "2023/", "11/", "14/", "22/", file.getName());
        runJob(11);
        assertEquals(4096, model.waveformCount);
        // A file opened from the browser leaves currentEpoch at -1 and takes its name from the
        // chunk's description.
        assertEquals(-1, model.currentEpoch);
        assertEquals("mic", model.modelName.getValue());

        // with a document tree as the recording folder, the system's chooser picks the file
        File other = record(DAY2, 2, 0.05f);
        // With a document tree as the recording path, the file list menu starts the system chooser
        // instead of the browser dialog.
        activity.setRecordingPath("content://com.android.externalstorage.documents/tree/primary%3Ardvx");
        // The folder is answered first, then the recording, each as the chooser's result.
        for (File chosen : new File[]{other.getParentFile(), other}) {
            shadowOf(activity).clickMenuItem(R.id.file_list);
            android.content.Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK,
                    new android.content.Intent().setData(android.net.Uri.fromFile(chosen)));
        }
        runJob(11); // only the recording was scheduled
        assertEquals(4096, model.waveformCount);
        // The title is the chosen file's start as hour:minute, then year-month-day.
        assertEquals("22:13 2023-11-15", model.screenTitle.getValue());
    }

    @Test
    public void wavExportWritesThePlayedRecordingsAsSixteenBitMonoAndRefusesTooLittleSignal() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.convert_item);
        // Before any recording has played, export only shows this toast.
        assertEquals(activity.getString(R.string.no_Wav_location), ShadowToast.getTextOfLatestToast());

        record(DAY1, 3, 0.05f); // 15 s: too short
        record(DAY2, 8, 0.2f); // 41 s
        // Row 2 of three, newest first, is the first DAY1 recording, with 3 × 4096 samples from it
        // on.
        pickDay(DAY1).getChildAt(2).performClick();
        runJob(11);
        shadowOf(activity).clickMenuItem(R.id.convert_item);
        // Job 13 runs the export; for too short a signal it shows a caution dialog instead of
        // writing a file.
        runJob(13);
        ShadowAlertDialog caution = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.caution), caution.getTitle());
        assertTrue(caution.getMessage().toString().contains("25 s")); // (32768 - 3 * 4096) / 800

        pickDay(DAY2).getChildAt(7).performClick(); // the first one of DAY2
        runJob(11);
        shadowOf(activity).clickMenuItem(R.id.convert_item);
        runJob(13);
        // The WAV is named after the first played file: sequence 0 and its start in microseconds.
        File wav = new File(activity.getExternalFilesDir(null), "rdvx/audio/0000000000_" + DAY2 * 1000 + ".wav");
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // A 44-byte header plus 2 bytes for each of 8 × 4096 samples: 44 + 65536 = 65580 bytes.
        assertEquals(44 + 2 * 8 * 4096, b.capacity());
        // The RIFF, WAVE, fmt and data tags at offsets 0, 8, 12 and 36 of the standard header.
        assertEquals("RIFFWAVEfmt data", new String(b.array(), 0, 4) + new String(b.array(), 8, 8) + new String(b.array(), 36, 4));
        assertEquals(1, b.getShort(20)); // PCM
        assertEquals(1, b.getShort(22)); // mono
        assertEquals(8000, b.getInt(24)); // rate raised to 8000
        assertEquals(16, b.getShort(34));
        assertEquals(2 * 8 * 4096, b.getInt(40));
        // Sample 1 is 0.2 × sin(0.1) ≈ 0.019967, which times 262136 truncates to 5233.
        assertEquals((int) (0.2f * (float) Math.sin(0.1) * 262136.0), b.getShort(44 + 2));
        // Sample 16 is 0.2 × sin(1.6) ≈ 0.1999, about 52400 after scaling, past Short.MAX_VALUE,
        // so it is clipped.
        assertEquals(Short.MAX_VALUE, b.getShort(44 + 2 * 16)); // 0.2 * sin(1.6) clips
        // Sample 47 is 0.2 × sin(4.7) ≈ -0.19998, about -52420 after scaling, clipped to
        // Short.MIN_VALUE.
        assertEquals(Short.MIN_VALUE, b.getShort(44 + 2 * 47)); // 0.2 * sin(4.7)
        // A copy goes to a subfolder of the public music folder and matches the app's file byte
        // for byte.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Northwind/" + wav.getName());
        assertArrayEquals(Files.readAllBytes(wav.toPath()), Files.readAllBytes(copy.toPath()));
    }
}
