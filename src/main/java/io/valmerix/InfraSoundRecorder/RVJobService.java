/*
 * Feeds a stored recording to the view model in frame-sized steps from a JobService. Its jobs use
 * ids 10, 11 and 13, each with its own JobState, and run on a separate thread through JobRunnable.
 * loadRecording decompresses an LZ4 frame file and parses it into a ConfigProto.Config.
 * prepareBuffers then appends the audio samples to pcmBuffer, merges confident detections into
 * marker lists and copies each present sensor stream into a Track. deliverFrame is called
 * repeatedly afterwards and hands out one audio frame plus the sensor samples up to that frame's
 * time. readPos, writePos, timestampUs and tracks are shared between these calls, so
 * prepareBuffers with firstLoad true must run first.
 */
package io.valmerix.InfraSoundRecorder;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.greenrobot.eventbus.EventBus;
import app.device.AppLogger;
import app.proto.ConfigProto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;

import net.jpountz.lz4.LZ4FrameInputStream;

public class RVJobService extends JobService {

    public static final int DEFAULT_MODE = 0;
    public AppSettings settings = null;
    public RecorderViewModel writer = null;
    public ContentResolver contentResolver;
    public ConfigProto.Config loadedRecording = null;

    /**
     * frameBuffer holds exactly one frame and is refilled on every deliverFrame. pcmBuffer holds
     * the decoded audio, and its unread samples lie between readPos and writePos.
     */
    public float[] frameBuffer;
    public float[] pcmBuffer;
    public long timestampUs = 0;
    public int readPos;
    public int writePos;
    public int frameSize;
    /**
     * This is the duration of one frame: frameSize divided by sampleRate, in microseconds.
     * timestampUs advances by it once per delivered frame.
     */
    public long frameIntervalUs;
    public int sampleRate;
    public long endTimeUs;

    /**
     * Sensor tracks are keyed by track type. Entries survive later loads, and only their arrays
     * and cursor are replaced.
     */
    public final HashMap<Integer, Track> tracks = new HashMap<>();
    public ArrayList<String> markerLabels;
    public ArrayList<Long> markerTimes;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm yyyy-MM-dd", Locale.US);

    /**
     * There is one state per accepted job id. onStartJob refuses to start a second worker for an
     * id whose state is still marked running.
     */
    public final JobState secondaryJobState = new JobState();
    public final JobState tertiaryJobState = new JobState();
    public final JobState primaryJobState = new JobState();

    /**
     * Holds the samples of one sensor stream in parallel arrays with matching indexes. values2 and
     * values3 are filled only for three-axis sensors, and cursor marks the first sample not yet
     * delivered.
     */
    public static final class Track {
        public int trackType;
        public int cursor;
        public long[] times;
        public float[] values;
        public float[] values2;
        public float[] values3;
    }

    public static final class JobState {
        public boolean running = false;
        public boolean stopRequested;
    }

    /**
     * Error text goes out on the default EventBus as an "errmsg" event instead of being thrown.
     */
    public static void reportError(String msg) {
        EventBus.getDefault().post(new EventMessage("errmsg", msg));
    }

    /**
     * DataOutputStream.write(int) keeps only the low eight bits, so the shifts write the value
     * least significant byte first: 0x01020304 becomes 04 03 02 01.
     */
    public static void writeInt32LE(DataOutputStream dos, int value) throws IOException {
        dos.write(value);
        dos.write(value >> 8);
        dos.write(value >> 16);
        dos.write(value >> 24);
    }

    /**
     * Each char is written as its low eight bits, with no length prefix and no terminator.
     */
    public static void writeString(DataOutputStream dos, String s) throws IOException {
        for (int i=0; i<s.length(); i++) {
            dos.write(s.charAt(i));
        }
    }

    /**
     * Returns true on failure, like loadRecording; false means the buffers and tracks now hold the
     * new file's data. With firstLoad, it sets up the frame geometry and empty marker lists. A
     * later call keeps the unread tail of pcmBuffer and appends after it.
     */
    public final boolean prepareBuffers(String filePath, boolean firstLoad) {
        if (loadRecording(filePath)) return true;
        ConfigProto.Config.Sensors.Audio part = loadedRecording.getSensors().getAudio();
        int sampleRate = (int) part.getSampleRate();
        ConfigProto.Config.SamplePayload extrasGroup = part.getSamples();
        ConfigProto.Config.TimingInformation bounds = loadedRecording.getTimingInformation();
        int writePos;
        if (firstLoad) {
            this.sampleRate = sampleRate;
            int bufferSize = 32768;
            // Each rate fixes the frame length and its duration; for example, 32768 samples at
            // 48000 Hz last 32768 / 48000 s, about 682667 us. bufferSize is the room beyond one
            // frame for appended samples, and it stays 32768 for 800 Hz.
            switch (sampleRate) {
                case 48000:
                    frameSize = 32768;
                    frameIntervalUs = 682667L;
                    bufferSize = 2048 * 1024;
                    break;
                case 16000:
                    frameSize = 12288;
                    frameIntervalUs = 768000L;
                    bufferSize = 512 * 1024;
                    break;
                case 8000:
                    frameSize = 6144;
                    frameIntervalUs = 768000L;
                    bufferSize = 256 * 1024;
                    break;
                case 800:
                    frameSize = 512;
                    frameIntervalUs = 640000L;
                    break;
                case 80:
                    frameSize = 64;
                    frameIntervalUs = 800000L;
                    bufferSize = 4096;
                    break;
                default:
                    reportError(getString(R.string.error_sample_rate));
                    return true;
            }
            frameBuffer = new float[frameSize];
            // pcmBuffer holds one frame plus bufferSize, so at 48000 Hz it has 32768 + 2097152
            // floats.
            pcmBuffer = new float[frameSize + bufferSize];
            timestampUs = (long) bounds.getPacketStartMachTimestamp();
            String modelName = part.getSensorDescription();
            if (modelName != null) {
                // update the shown name only when it changed
                MutableLiveData text = writer.modelName;
                Object current = text.getValue();
                if (!Objects.equals(current == null ? null : current, modelName)) {
                    text.postValue(modelName);
                }
            }
            markerLabels = new ArrayList<>();
            markerTimes = new ArrayList<>();
            writePos = 0;
        } else {
            // Moves the undelivered tail to the front. With writePos 100000 and readPos 98304,
            // 1696 samples are copied to index 0 and appending starts there.
            writePos = this.writePos - readPos;
            System.arraycopy(pcmBuffer, readPos, pcmBuffer, 0, writePos);
        }
        // A file whose samples would not fit in the space left after the kept tail is rejected
        // before any of them are written.
        if (extrasGroup.getValuesCount() > pcmBuffer.length - writePos) {
            reportError(getString(R.string.unknown_read_error));
            return true;
        }
        endTimeUs = (long) bounds.getPacketEndMachTimestamp();
        for (Float value : extrasGroup.getValuesList()) {
            pcmBuffer[writePos++] = value;
        }
        this.writePos = writePos;
        // readPos goes back to zero because the kept tail was shifted to the start.
        readPos = 0;
        // detections
        if (loadedRecording.getEventStreamsCount() > 0) {
            List<ConfigProto.Config.EventStream.Event> dest = loadedRecording.getEventStreamsList().stream()
                    .flatMap(stream -> stream.getDetectionsList().stream())
                    .collect(java.util.stream.Collectors.toList());
            for (ConfigProto.Config.EventStream.Event translated : dest) {
                // Only detections with confidence of at least 0.5 count. One more than 1500000
                // after the last marker opens a new marker. A closer one with the same label moves
                // the last marker's time forward, and a closer one with another label is dropped.
                // For example, with the last marker "A" at 10000000, "A" at 11000000 updates it,
                // "B" at 11200000 is dropped, and anything at 12600000 adds a marker.
                if (translated.getConfidence() >= 0.5) {
                    int lastIndex = markerLabels.size() - 1;
                    String label = translated.getName();
                    double itemTimestampUs = translated.getTime();
                    if (lastIndex < 0) {
                        markerLabels.add(label);
                        markerTimes.add((long)itemTimestampUs);
                    } else if (markerTimes.get(lastIndex) + 1500000 < itemTimestampUs) {
                        markerLabels.add(label);
                        markerTimes.add((long)itemTimestampUs);
                    } else {
                        if (label.equals(markerLabels.get(lastIndex))) {
                            markerTimes.set(lastIndex, (long)itemTimestampUs);
                        }
                    }
                }
            }
        }

        ConfigProto.Config.Sensors detail = loadedRecording.getSensors();
        // The switch below maps track types to sensors: 6 pressure, 1 accelerometer, 2
        // magnetometer, 4 gyroscope and 5 light. A sensor missing from the file is skipped, and
        // its existing Track, if any, is left untouched.
        for (int trackType : new int[] {6, 1, 2, 4, 5}) {
            ConfigProto.Config.Sensors.Xyz cluster = null;
            ConfigProto.Config.Sensors.Single scalar = null;
            switch (trackType) {
                case 1:
                    if (detail.hasAccelerometer()) cluster = detail.getAccelerometer();
                    else continue;
                    break;
                case 2:
                    if (detail.hasMagnetometer()) cluster = detail.getMagnetometer();
                    else continue;
                    break;
                case 4:
                    if (detail.hasGyroscope()) cluster = detail.getGyroscope();
                    else continue;
                    break;
                case 5:
                    if (detail.hasLight()) scalar = detail.getLight();
                    else continue;
                    break;
                case 6:
                    if (detail.hasPressure()) scalar = detail.getPressure();
                    else continue;
                    break;
                default:
                    continue;
            }
            ConfigProto.Config.TimingPayload range;
            ConfigProto.Config.SamplePayload measurementValues, measurementValues2, measurementValues3;
            boolean threeAxis;
            if (cluster != null) {
                threeAxis = true;
                range = cluster.getTimestamps();
                measurementValues = cluster.getXSamples();
                measurementValues2 = cluster.getYSamples();
                measurementValues3 = cluster.getZSamples();
            } else if (scalar != null) {
                threeAxis = false;
                range = scalar.getTimestamps();
                measurementValues = scalar.getSamples();
                measurementValues2 = null;
                measurementValues3 = null;
            } else {
                continue;
            }
            // The sample count sets the length of every array, and the timestamps and other axes
            // are read for that many entries.
            int size = measurementValues.getValuesCount();
            Track track = tracks.get(trackType);
            if (track == null) {
                track = new Track();
                track.trackType = trackType;
                track.cursor = 0;
                track.times = new long[size];
                track.values = new float[size];
                track.values2 = null;
                track.values3 = null;
                if (threeAxis) {
                    track.values2 = new float[size];
                    track.values3 = new float[size];
                }
                tracks.put(trackType, track);
            } else {
                // Arrays are replaced rather than appended to, so each load delivers only the new
                // file's samples for this sensor.
                track.times = new long[size];
                track.values = new float[size];
                if (threeAxis) {
                    track.values2 = new float[size];
                    track.values3 = new float[size];
                }
                track.cursor = 0;
            }
            ListIterator<Double> sourceIterat = range.getTimestampsList().listIterator();
            for (int i = 0; i < size; i++) {
                // Timestamps arrive as doubles and are truncated to long.
                track.times[i] = sourceIterat.next().longValue();
            }
            ListIterator<Float> sourceIterat2 = measurementValues.getValuesList().listIterator();
            ListIterator<Float> sourceIterat3 = null;
            ListIterator<Float> sourceIterat4 = null;
            if (measurementValues2 != null) {
                sourceIterat3 = measurementValues2.getValuesList().listIterator();
                sourceIterat4 = measurementValues3.getValuesList().listIterator();
            }
            for (int i = 0; i < size; i++) {
                if (trackType == 6) {
                    float sourceValue = sourceIterat2.next();
                    // Pressure values are multiplied by 1000 before storage, so 1.013 becomes
                    // 1013; no other track is scaled.
                    track.values[i] = 1000 * sourceValue;
                } else {
                    track.values[i] = sourceIterat2.next();
                    if (sourceIterat3 != null) {
                        track.values2[i] = sourceIterat3.next();
                        track.values3[i] = sourceIterat4.next();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true on failure and false once loadedRecording holds the parsed file. Only paths
     * ending in ".rdvxm" are accepted; the path is parsed as a URI string and opened through the
     * content resolver.
     */
    public final boolean loadRecording(String path) {
        loadedRecording = null;
        if (path == null || !path.endsWith(".rdvxm")) return true;
        try {
            try (InputStream is = contentResolver.openInputStream(Uri.parse(path))) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = is.read(chunk)) != -1) bos.write(chunk, 0, n);
                // The whole compressed file is read into memory first, and the output buffer
                // starts at four times its size.
                byte[] buf = bos.toByteArray();
                int rc = buf.length;
                InputStream esi = new ByteArrayInputStream(buf);
                LZ4FrameInputStream ezi = new LZ4FrameInputStream(esi);
                int bufferSize = 8192;
                ByteBuffer messageBuffer = ByteBuffer.allocate(rc * 4);
                byte[] zbuf = new byte[bufferSize];
                int size = 0;
                while (true) {
                    rc = ezi.read(zbuf, 0, bufferSize);
                    if (rc < 0) break; // end of data
                    size += rc;
                    // When the running total passes capacity, the buffer grows by 81920 bytes, and
                    // one growth always covers a chunk because each read is at most 8192 bytes.
                    // The flip makes the old contents readable from the start before they are
                    // copied.
                    if (size > messageBuffer.capacity()) {
                        ByteBuffer resizedBuffer = ByteBuffer.allocate(messageBuffer.capacity() + 81920);
                        ((Buffer) messageBuffer).flip();
                        resizedBuffer.put(messageBuffer);
                        messageBuffer = resizedBuffer;
                    }
                    messageBuffer.put(zbuf, 0, rc);
                }
                ((Buffer) messageBuffer).flip();
                loadedRecording = ConfigProto.Config.parseFrom(messageBuffer);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            AppLogger.warn("JSRV", "Playback exc: " + path + " " + msg);
            // An exception without a message gets its full stack trace logged, so its cause is
            // still recorded.
            if (msg == null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter showMessage = new PrintWriter(stringWriter);
                e.printStackTrace(showMessage);
                AppLogger.error("JSRV", stringWriter.toString());
            }
            reportError(getString(R.string.unknown_read_error));
            return true;
        }
        return false;
    }

    /**
     * Returns true when the buffer cannot supply another frame after this one, which tells the
     * caller to load more data. It also returns true, without delivering anything, when even this
     * frame is incomplete.
     */
    public final boolean deliverFrame() {
        if (readPos + frameSize > writePos) {
            AppLogger.error("JSRV", "Got ALLIGATOR " + readPos + " " + frameSize + " " + writePos);
            return true;
        }
        System.arraycopy(pcmBuffer, readPos, frameBuffer, 0, frameSize);
        writer.updateGraph(sampleRate, false, timestampUs, frameBuffer, null);
        // timestampUs becomes the end time of the frame just sent, and that time bounds the sensor
        // samples delivered below.
        readPos += frameSize;
        timestampUs += frameIntervalUs;
        int nextEnd = readPos + frameSize;
        for (Track bundle : tracks.values()) {
            int count = 0;
            // While another full frame remains, only samples timed at or before timestampUs go
            // out, scanning from cursor and stopping at the first later one. When the audio is
            // about to run out, every remaining sample is flushed before the next load replaces
            // the arrays.
            if (nextEnd <= writePos) {
                for (int idx=bundle.cursor; idx<bundle.times.length; idx ++) {
                    if (bundle.times[idx] <= timestampUs) {
                        count ++;
                    } else {
                        break;
                    }
                }
            } else {
                count = bundle.times.length - bundle.cursor;
            }
            if (count > 0) {
                // start at cursor, end at the current time (or end of track)
                long[] times = new long[count];
                System.arraycopy(bundle.times, bundle.cursor, times, 0, count);
                float[] values = new float[count];
                System.arraycopy(bundle.values, bundle.cursor, values, 0, count);
                float[] values2 = null;
                float[] values3 = null;
                if (bundle.values2 != null) {
                    values2 = new float[count];
                    System.arraycopy(bundle.values2, bundle.cursor, values2, 0, count);
                    values3 = new float[count];
                    System.arraycopy(bundle.values3, bundle.cursor, values3, 0, count);
                }
                // Moving cursor past the delivered samples keeps them from being sent again.
                bundle.cursor += count;
                writer.postSensorData(bundle.trackType, times, values, values2, values3);
            }
        }
        // For example, with readPos 98304 after the step, frameSize 32768 and writePos 100000,
        // nextEnd is 131072, which exceeds writePos, so true is returned.
        return nextEnd > writePos;
    }

    /**
     * Accepts job ids 10, 11 and 13 only, fetching the settings and view model once and keeping
     * them. A new worker thread starts when that id's state is not running, and returning true
     * tells the scheduler the job continues in the background. An unknown or busy id returns
     * false, which ends the job at once.
     */
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        if (settings == null) {
            settings = AppSettings.getInstance(getApplicationContext());
            writer = settings.getViewModel();
        }
        contentResolver = getContentResolver();

        int jobId = jobParameters.getJobId();
        JobState job = null;
        switch (jobId) {
            case 10 :
                job = primaryJobState;
                break;
            case 11 :
                job = secondaryJobState;
                break;
            case 13 :
                job = tertiaryJobState;
                break;
        }

        if (job != null && !job.running) {
            job.running = true;
            job.stopRequested = false;
            new Thread(new JobRunnable(this, jobParameters, job)).start();
            return true;
        }
        return false;
    }

    /**
     * Sets stopRequested on the matching state and calls jobFinished without asking for a retry.
     * Returning false tells the scheduler not to reschedule the job.
     */
    @Override
    public final boolean onStopJob(JobParameters params) {
        AppLogger.info("JSRV", "Job cancelled ID:" + params.getJobId());
        int jobId = params.getJobId();
        JobState job = null;
        switch (jobId) {
            case 10 :
                job = primaryJobState;
                break;
            case 11 :
                job = secondaryJobState;
                break;
            case 13 :
                job = tertiaryJobState;
                break;
        }
        if (job != null) {
            job.stopRequested = true;
        }
        jobFinished(params, false);
        return false;
    }

}
