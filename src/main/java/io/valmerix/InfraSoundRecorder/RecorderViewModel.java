package io.valmerix.InfraSoundRecorder;

import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

import app.device.AppLogger;
import io.valmerix.stockwell.IterativeStockwellException;
import io.valmerix.stockwell.IterativeStockwellTransform;

/**
 * The recorder's state shared by the recording service and the screens: what is recording and
 * shown, the samples the graphs show, and the Stockwell transforms of the audio and of each
 * sensor channel, which it owns and runs as samples arrive.
 */
public class RecorderViewModel {

    /** Seconds of samples the graphs show. */
    public static final double DISPLAY_TIME_S = 60.0;
    /** Columns of a spectrogram. */
    public static final int SPECTRUM_COLUMNS = 512;

    /** A sensor's samples and how its graph shows them. */
    public static final class ChannelSettings {
        public final int sensorType;
        public final ReentrantLock lock = new ReentrantLock();
        public final Series series = new Series();
        public char axis;
        public boolean dyEnabled;
        public boolean spectraEnabled;
        public IterativeStockwellTransform stockwell;
        public float[] spectrum;
        int transformSamples;
        int rateHz;

        ChannelSettings(int sensorType, SharedPreferences prefs) {
            this.sensorType = sensorType;
            axis = prefs == null ? 'X' : prefs.getString("SensAxis" + sensorType, "X").charAt(0);
            dyEnabled = prefs != null && prefs.getBoolean("sensDY" + sensorType, false);
            spectraEnabled = prefs != null && prefs.getBoolean("sensSpectra" + sensorType, false);
        }

        float value(double[] p) {
            return (float) (axis == 'Y' ? p[2] : axis == 'Z' ? p[3] : p[1]);
        }
    }

    /** Points {time µs, x, y, z} of the last DISPLAY_TIME_S seconds. */
    public static final class Series {
        public final ArrayList<double[]> points = new ArrayList<>();
    }

    public SharedPreferences prefs;

    // recorder state
    public volatile boolean playbackMode;
    public volatile boolean paused;
    public volatile boolean stopped;
    public boolean lowPowerView;
    public boolean lowPowerViewShown;
    public boolean mainViewShown = true;
    public boolean fragmentSwitched;
    public boolean recordRequested;
    public boolean autoStart;
    public boolean prepared;
    public boolean loaded;
    public int zoomInSteps;
    public int zoomOutSteps;
    public String audioDisplayType = "W";
    public long currentEpoch;
    public long prevEpoch;
    public long nextEpoch;
    public float[] currentData = new float[0];

    // live data the screens observe
    public final MutableLiveData<Boolean> recordingState = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> componentState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> serverDisabled = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> dialogResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> sensorAlive = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> statsChanged = new MutableLiveData<>();
    public final MutableLiveData<Boolean> uploadChanged = new MutableLiveData<>();
    public final MutableLiveData<String> status = new MutableLiveData<>("");
    public final MutableLiveData<String> statusText = new MutableLiveData<>("");
    public final MutableLiveData<String> inputDeviceName = new MutableLiveData<>("");
    public final MutableLiveData<String> modelName = new MutableLiveData<>("");
    public final MutableLiveData<String> duration = new MutableLiveData<>("");
    public final MutableLiveData<String> fileSize = new MutableLiveData<>("");
    public final MutableLiveData<String> sampleCount = new MutableLiveData<>("");
    public final MutableLiveData<String> remotePath = new MutableLiveData<>("");
    public final MutableLiveData<String> screenTitle = new MutableLiveData<>("");
    public final MutableLiveData<String> screenHeader = new MutableLiveData<>("");
    /** Playback finished: {start ms, next file's ms, creation ms}, with the marker labels and times. */
    public final MutableLiveData<Object[]> plotDone = new MutableLiveData<>();

    // graph data
    public final Semaphore graphLock = new Semaphore(1);
    public final SparseArray<ChannelSettings> channels = new SparseArray<>();
    public final ReentrantLock channelLock = new ReentrantLock();
    public volatile boolean isRunning;
    public int sampleRateHz;
    public long recorderModelTime;
    /** The audio samples of the last DISPLAY_TIME_S seconds, oldest first, and their count. */
    public float[] waveform = new float[0];
    public int waveformCount;

    // the audio spectrogram
    public final ReentrantLock transformLock = new ReentrantLock();
    public IterativeStockwellTransform stockwell;
    public boolean useStockwell = true;
    public double stxBand = 24;
    public int transformSamples;
    /** The last spectrogram (nRows × nCols, dB, see IterativeStockwellTransform) and its {min, max}. */
    public float[] spectrum;
    public float[] spectrumRange;

    public void setPermissionsGranted(boolean granted) {
        // a record request that waited for the permissions starts once they are held
        autoStart = granted && recordRequested;
        componentState.postValue(granted);
    }

    public void setActive(boolean active) {
        recordingState.postValue(active);
    }

    public void setDialogResult(boolean result) {
        dialogResult.postValue(result);
    }

    public void setElapsedTime(String time) {
        duration.postValue(time);
    }

    public void setTitle(String title) {
        screenTitle.postValue(title);
    }

    public void setStationId(String id) {
        screenHeader.postValue(id);
    }

    /** Reads the graph settings from the preferences once a screen shows the graph. */
    public void prepare() {
        if (prefs != null) {
            useStockwell = prefs.getBoolean("pref_key_UseStockwell", true);
            stxBand = Double.parseDouble(prefs.getString("pref_key_stx_band", "24"));
            audioDisplayType = prefs.getString("pref_key_audio_disp", "W");
        }
        prepared = true;
    }

    /**
     * Audio for the graph: live from the recorder or read back by playback. A new rate starts
     * the graph and the spectrogram over; the samples are kept for DISPLAY_TIME_S seconds and run
     * through the Stockwell transform when it is in use.
     */
    public void updateGraph(int rateHz, boolean live, long timeUs, float[] data, Object session) {
        transformLock.lock();
        try {
            if (rateHz != sampleRateHz || waveform.length == 0) {
                sampleRateHz = rateHz;
                waveform = new float[(int) Math.max(1, rateHz * DISPLAY_TIME_S)];
                waveformCount = 0;
                freeTransform();
            }
            isRunning = live;
            recorderModelTime = timeUs;
            int n = Math.min(data.length, waveform.length);
            int keep = Math.min(waveformCount, waveform.length - n);
            System.arraycopy(waveform, waveformCount - keep, waveform, 0, keep);
            System.arraycopy(data, data.length - n, waveform, keep, n);
            waveformCount = keep + n;
            currentData = data;
            if (useStockwell && data.length > 0) {
                if (stockwell == null) {
                    stockwell = newTransform(rateHz);
                }
                int before = transformSamples + data.length;
                transformSamples = feed(stockwell, chunkFor(rateHz), data, transformSamples);
                if (transformSamples < before) {
                    spectrumRange = stockwell.updateOut();
                    spectrum = stockwell.primitive_out;
                }
            }
        } catch (IterativeStockwellException e) {
            AppLogger.warn("RVM", "stockwell: " + e.getMessage());
            freeTransform();
        } finally {
            transformLock.unlock();
        }
    }

    /** A sensor's samples: times in µs and the three axes (y, z may be empty). */
    public void postSensorData(int type, long[] t, float[] x, float[] y, float[] z) {
        channelLock.lock();
        ChannelSettings channel = channels.get(type);
        if (channel == null) {
            channel = new ChannelSettings(type, prefs);
            channels.put(type, channel);
        }
        channelLock.unlock();
        channel.lock.lock();
        try {
            ArrayList<double[]> points = channel.series.points;
            for (int i = 0; i < t.length; i++) {
                points.add(new double[]{t[i], x[i], i < y.length ? y[i] : 0, i < z.length ? z[i] : 0});
            }
            long oldest = t.length > 0 ? t[t.length - 1] - (long) (DISPLAY_TIME_S * 1e6) : 0;
            while (!points.isEmpty() && points.get(0)[0] < oldest) {
                points.remove(0);
            }
            if (channel.spectraEnabled && points.size() > 1 && t.length > 0) {
                if (channel.stockwell == null) {
                    double seconds = (points.get(points.size() - 1)[0] - points.get(0)[0]) / 1e6;
                    channel.rateHz = seconds > 0 ? (int) Math.round((points.size() - 1) / seconds) : 0;
                    channel.stockwell = channel.rateHz > 0 ? newTransform(channel.rateHz) : null;
                }
                if (channel.stockwell != null) {
                    float[] v = new float[t.length];
                    for (int i = 0; i < v.length; i++) {
                        v[i] = channel.value(points.get(points.size() - v.length + i));
                    }
                    int before = channel.transformSamples + v.length;
                    channel.transformSamples = feed(channel.stockwell, chunkFor(channel.rateHz), v, channel.transformSamples);
                    if (channel.transformSamples < before) {
                        channel.stockwell.updateOut();
                        channel.spectrum = channel.stockwell.primitive_out;
                    }
                }
            }
        } catch (IterativeStockwellException e) {
            AppLogger.warn("RVM", "sensor stockwell: " + e.getMessage());
            if (channel.stockwell != null) {
                channel.stockwell.free();
                channel.stockwell = null;
            }
        } finally {
            channel.lock.unlock();
        }
        sensorAlive.postValue(true);
    }

    /** End of a playback: where it started, the next file's time, the file's creation and the markers. */
    public void finishPlot(long epoch, long nextTime, long creation, String[] labels, long[] stamps) {
        currentEpoch = epoch;
        nextEpoch = nextTime;
        prevEpoch = creation;
        isRunning = false;
        plotDone.postValue(new Object[]{epoch, nextTime, creation, labels, stamps});
    }

    private IterativeStockwellTransform newTransform(int rateHz) throws IterativeStockwellException {
        return new IterativeStockwellTransform(rateHz, stxBand, IterativeStockwellTransform.BandType.OCTAVE,
                DISPLAY_TIME_S, SPECTRUM_COLUMNS, chunkFor(rateHz), IterativeStockwellTransform.ReduceRowFn.MAX, false, null);
    }

    private static int chunkFor(int rateHz) {
        return Integer.highestOneBit((int) Math.max(16, rateHz * DISPLAY_TIME_S / 4));
    }

    /** Feeds samples in pieces of at most one chunk and runs the transform on each full chunk; returns the samples left over. */
    private static int feed(IterativeStockwellTransform transform, int chunk, float[] data, int count) throws IterativeStockwellException {
        for (int from = 0; from < data.length; from += chunk) {
            int len = Math.min(chunk, data.length - from);
            transform.update(from == 0 && len == data.length ? data : Arrays.copyOfRange(data, from, from + len), len);
            count += len;
            if (count >= chunk) {
                transform.run();
                count %= chunk;
            }
        }
        return count;
    }

    private void freeTransform() {
        if (stockwell != null) {
            stockwell.free();
            stockwell = null;
        }
        transformSamples = 0;
    }
}
