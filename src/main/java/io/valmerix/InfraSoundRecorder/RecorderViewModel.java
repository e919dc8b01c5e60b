package io.valmerix.InfraSoundRecorder;

import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

import app.device.AppLogger;
import app.range.DoubleRange;
import com.scichart.charting.model.AnnotationCollection;
import com.scichart.charting.visuals.annotations.AnnotationCoordinateMode;
import com.scichart.extensions.builders.SciChartBuilder;
import io.valmerix.stockwell.Fftw;
import series.UniformHeatmapSeries;
import series.XyDataSeries;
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

    /**
     * Whether the recorder runs: the screens' record buttons follow it, and a start lets both value
     * axes of the graph follow the new data.
     */
    public void setActive(boolean active) {
        recordingState.postValue(active);
        preferenceEvents.postValue(true);
        if (active) {
            connectionEvents.postValue(true);
        }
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
        if (live) {
            // the recorder hands on the decimator's whole working array: only its leading samples,
            // one for each 48000 / rateHz frames read, are new
            data = Arrays.copyOf(data, (int) ((long) data.length * rateHz / 48000));
        }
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
            plotAudio(timeUs, data.length);
        } catch (IterativeStockwellException e) {
            AppLogger.warn("RVM", "stockwell: " + e.getMessage());
            freeTransform();
        } finally {
            transformLock.unlock();
        }
    }

    /** A playback starts: the graph drops what it showed before, the sensor tracks too, and goes on as updateGraph. */
    public void startPlot(int rateHz, boolean live, long timeUs, float[] data, Object session) {
        transformLock.lock();
        try {
            waveformCount = 0;
            freeTransform();
        } finally {
            transformLock.unlock();
        }
        channelLock.lock();
        for (int i = 0; i < channels.size(); i++) {
            ChannelSettings channel = channels.valueAt(i);
            channel.lock.lock();
            // the tracks start afresh too: a sensor graph takes its points in time order only
            channel.series.points.clear();
            if (channel.stockwell != null) channel.stockwell.free();
            channel.stockwell = null;
            channel.spectrum = null;
            channel.transformSamples = 0;
            channel.lock.unlock();
        }
        channelLock.unlock();
        updateGraph(rateHz, live, timeUs, data, session);
    }

    /** A sensor's samples: times in µs and the three axes (y, z null or empty for a one-axis sensor). */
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
                points.add(new double[]{t[i], x[i], y != null && i < y.length ? y[i] : 0, z != null && i < z.length ? z[i] : 0});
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
        plotSensor(channel);
        sensorAlive.postValue(true);
    }

    /** End of a playback: where it started, the next file's time, the file's creation and the markers. */
    public void finishPlot(long epoch, long nextTime, long creation, String[] labels, long[] stamps) {
        currentEpoch = epoch;
        nextEpoch = nextTime;
        prevEpoch = creation;
        isRunning = false;
        // the graph shows a loaded recording, with the arrows to the next and the previous one where there is one
        loaded = true;
        zoomInSteps = nextTime > 0 ? 1 : 0;
        zoomOutSteps = creation > 0 ? 1 : 0;
        plotDone.postValue(new Object[]{epoch, nextTime, creation, labels, stamps});
        preferenceEvents.postValue(true);
    }

    private IterativeStockwellTransform newTransform(int rateHz) throws IterativeStockwellException {
        return new IterativeStockwellTransform(rateHz, stxBand, IterativeStockwellTransform.BandType.OCTAVE,
                DISPLAY_TIME_S, SPECTRUM_COLUMNS, chunkFor(rateHz), IterativeStockwellTransform.ReduceRowFn.MAX, false, null);
    }

    private static int chunkFor(int rateHz) {
        // at least 256 samples: a slow sensor's lowest row, two bins of a chunk up, stays near 0 Hz
        return Integer.highestOneBit((int) Math.max(256, rateHz * DISPLAY_TIME_S / 4));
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

    // graph screen
    /** The levels in dB between which the spectrogram's colours run. */
    public static final class LevelRange {
        public double minLevel = 0;
        public double maxLevel = 120;

        public double getMinLevel() {
            return minLevel;
        }

        public double getMaxLevel() {
            return maxLevel;
        }
    }

    /** The chart data of one sensor's graph: its X, Y and Z lines, or the spectra of its chosen axis. */
    public static final class SensorGraph {
        public final int sensorType;
        public final XyDataSeries<Double, Double> xData = new XyDataSeries<>(Double.class, Double.class);
        public final XyDataSeries<Double, Double> yData = new XyDataSeries<>(Double.class, Double.class);
        public final XyDataSeries<Double, Double> zData = new XyDataSeries<>(Double.class, Double.class);
        public UniformHeatmapSeries<Long, Double, Float> spectraData;
        public boolean spectraMode;
        public boolean multiAxis;
        public boolean multiActive;
        public char selectedAxis = 'X';

        SensorGraph(int sensorType) {
            this.sensorType = sensorType;
            // accelerometer, magnetometer and gyroscope have three axes
            multiAxis = sensorType == 1 || sensorType == 2 || sensorType == 4;
        }
    }

    /** Sample times in µs that the time axes show and may be moved within. */
    public final DoubleRange timeRange = new DoubleRange(0.0, DISPLAY_TIME_S * 1e6);
    public final DoubleRange timeRangeLimit = new DoubleRange(0.0, DISPLAY_TIME_S * 1e6);
    /** Frequencies in Hz of the spectrum and of a spectrogram without the Stockwell transform. */
    public final DoubleRange frequencyRange = new DoubleRange(0.0, 40.0);
    public final DoubleRange frequencyRangeLimit = new DoubleRange(0.0, 40.0);
    public final LevelRange levelRange = new LevelRange();
    public final XyDataSeries<Double, Double> waveformData = new XyDataSeries<>(Double.class, Double.class);
    public final XyDataSeries<Double, Double> fftData = new XyDataSeries<>(Double.class, Double.class);
    public UniformHeatmapSeries<Long, Double, Float> spectrogramData;
    public boolean logScale;
    public int spectrumSampleRate = 80;
    public int spectrumBins = 256;
    /** FFT bin positions of the spectrogram's rows on a linear and a logarithmic scale, and the one in use. */
    public double[] linearScaleValues;
    public double[] logScaleValues;
    public double[] scaleValues;
    public final SparseArray<SensorGraph> sensorGraphs = new SparseArray<>();
    private Fftw fft;
    private float[] fftOut;

    // events the graph screen observes
    public final MutableLiveData<Boolean> connectionEvents = new MutableLiveData<>();
    public final MutableLiveData<Integer> spectraEvents = new MutableLiveData<>();
    public final MutableLiveData<String> fileEvents = new MutableLiveData<>();
    public final MutableLiveData<Boolean> linkEvents = new MutableLiveData<>();
    public final MutableLiveData<String> versionEvents = new MutableLiveData<>();
    public final MutableLiveData<Boolean> settingsEvents = new MutableLiveData<>();
    public final MutableLiveData<Boolean> preferenceEvents = new MutableLiveData<>();

    public MutableLiveData<Boolean> getConnectionEvents() {
        return connectionEvents;
    }

    public MutableLiveData<Integer> getSpectraEvents() {
        return spectraEvents;
    }

    public MutableLiveData<String> getFileEvents() {
        return fileEvents;
    }

    public MutableLiveData<Boolean> getLinkEvents() {
        return linkEvents;
    }

    /** The server's status text, as the upload side posts it. */
    public MutableLiveData<String> getServerEvents() {
        return statusText;
    }

    /** True when the spectra already have this rate; otherwise takes it on. */
    public boolean isSameSampleRate(int rateHz) {
        if (rateHz == spectrumSampleRate) return true;
        spectrumSampleRate = rateHz;
        computeScaleValues();
        return false;
    }

    /** The FFT bin of each spectrogram row, for the linear and the logarithmic frequency scale. */
    public void computeScaleValues() {
        double nyquist = spectrumSampleRate / 2.0;
        double binWidth = nyquist / spectrumBins;
        double logFactor = Math.log(nyquist) / nyquist;
        linearScaleValues = new double[spectrumBins];
        logScaleValues = new double[spectrumBins];
        for (int row = 0; row < spectrumBins; row++) {
            double value = row * binWidth;
            linearScaleValues[row] = value / binWidth;
            logScaleValues[row] = Math.min(spectrumBins, Math.exp(value * logFactor) / binWidth);
        }
        if (!useStockwell) {
            frequencyRange.setRange(binWidth, nyquist);
            frequencyRangeLimit.setRange(binWidth, nyquist);
        }
        scaleValues = logScale ? logScaleValues : linearScaleValues;
        if (spectrogramData != null) spectrogramData.setScaleValues(scaleValues);
    }

    /** Empties the graph's series; the screens auto-range again once new data arrives. */
    public void resetGraphData() {
        waveformData.clear();
        fftData.clear();
        connectionEvents.postValue(true);
    }

    /** Playback markers of the last plotted file, as text at their times on the audio graph. */
    public AnnotationCollection createAnnotations() {
        AnnotationCollection annotations = new AnnotationCollection();
        Object[] done = plotDone.getValue();
        if (done != null && done[3] != null) {
            String[] labels = (String[]) done[3];
            long[] stamps = (long[]) done[4];
            for (int i = 0; i < labels.length && i < stamps.length; i++) {
                annotations.add(SciChartBuilder.instance.newTextAnnotation()
                        .withXCoordinateMode(AnnotationCoordinateMode.RelativeY)
                        .withX1(stamps[i]).withText(labels[i]).build());
            }
        }
        return annotations;
    }

    /** Shows other samples on the graph: live ones again, or a recording read back (then loaded). */
    public void loadData(float[] shown, boolean live, long timeUs, float[] data, Object session) {
        loaded = !live;
        currentData = shown;
        resetGraphData();
        if (sampleRateHz > 0 && data.length > 0) {
            updateGraph(sampleRateHz, live, timeUs, data, session);
        }
        preferenceEvents.postValue(true);
    }

    /** The graph of a sensor display mode (its sensor type), with the channel's current settings. */
    public SensorGraph getSensorGraph(int type) {
        SensorGraph graph = sensorGraphs.get(type);
        if (graph == null) {
            graph = new SensorGraph(type);
            sensorGraphs.put(type, graph);
        }
        ChannelSettings channel = channels.get(type);
        if (channel != null) {
            graph.spectraMode = channel.spectraEnabled;
            graph.multiActive = channel.dyEnabled;
            graph.selectedAxis = channel.axis;
            fillSensor(channel, graph);
        }
        return graph;
    }

    /** Copies the audio buffers into the chart series: waveform over time, spectrum, spectrogram. */
    private void plotAudio(long timeUs, int added) {
        if (waveformCount == 0 || sampleRateHz <= 0) return;
        graphLock.acquireUninterruptibly();
        try {
            double step = 1e6 / sampleRateHz;
            double end = timeUs + added * step;
            double start = end - waveformCount * step;
            Double[] x = new Double[waveformCount];
            Double[] y = new Double[waveformCount];
            for (int i = 0; i < waveformCount; i++) {
                x[i] = start + i * step;
                y[i] = (double) waveform[i];
            }
            waveformData.clear();
            waveformData.appendAll(x, y);
            timeRangeLimit.setRange(Math.min(start, end - DISPLAY_TIME_S * 1e6), end);
            timeRange.setRange(end - DISPLAY_TIME_S * 1e6, end);
            if (useStockwell) {
                plotStockwell((long) (end - DISPLAY_TIME_S * 1e6));
            } else {
                plotFft((long) end);
            }
        } finally {
            graphLock.release();
        }
    }

    /** The Stockwell output: the spectrogram heatmap, and the newest column as the spectrum. */
    private void plotStockwell(long startUs) {
        IterativeStockwellTransform st = stockwell;
        // only this transform's output
        if (st == null || spectrum != st.primitive_out) return;
        if (spectrogramData == null || spectrogramData.xSize != st.nCols || spectrogramData.ySize != st.nRows) {
            spectrogramData = new UniformHeatmapSeries<>(st.nCols, st.nRows, Double.class);
            frequencyRange.setRange((double) st.frequencies[0], (double) st.frequencies[st.nRows - 1]);
            frequencyRangeLimit.setRange((double) st.frequencies[0], (double) st.frequencies[st.nRows - 1]);
            // the colours span 120 dB below the loudest level so far
            levelRange.maxLevel = 10 * Math.ceil(spectrumRange[1] / 10);
            levelRange.minLevel = levelRange.maxLevel - 120;
            // the screen binds the new series when it is built again
            settingsEvents.postValue(true);
        }
        spectrogramData.setXStart(startUs);
        spectrogramData.setXStep((long) (DISPLAY_TIME_S * 1e6 / st.nCols));
        Float[] z = new Float[spectrum.length];
        for (int i = 0; i < z.length; i++) z[i] = spectrum[i];
        spectrogramData.setZValues(z);
        Double[] fx = new Double[st.nRows];
        Double[] fy = new Double[st.nRows];
        int n = 0;
        for (int row = 0; row < st.nRows; row++) {
            float level = spectrum[row * st.nCols + st.nCols - 1];
            if (Float.isNaN(level)) continue;
            fx[n] = (double) st.frequencies[row];
            fy[n++] = (double) level;
        }
        fftData.clear();
        fftData.appendAll(Arrays.copyOf(fx, n), Arrays.copyOf(fy, n));
    }

    /** Without the Stockwell transform: an FFT of the newest samples as the spectrum, and a column of the spectrogram. */
    private void plotFft(long endUs) {
        int nFft = Integer.highestOneBit(Math.min(waveformCount, 4096));
        if (nFft < 16) return;
        if (fft == null || fft.nFft != nFft) {
            if (fft != null) fft.close();
            fft = new Fftw(nFft);
            fftOut = new float[nFft / 2];
            spectrumBins = nFft / 2;
            spectrumSampleRate = sampleRateHz;
            computeScaleValues();
            spectrogramData = new UniformHeatmapSeries<>(SPECTRUM_COLUMNS, spectrumBins, Double.class);
            spectrogramData.setYStep(spectrumSampleRate / 2.0 / spectrumBins);
            spectrogramData.setScaleValues(scaleValues);
            levelRange.minLevel = -120;
            levelRange.maxLevel = 0;
            settingsEvents.postValue(true);
        }
        fft.fft(Arrays.copyOfRange(waveform, waveformCount - nFft, waveformCount));
        double binWidth = sampleRateHz / (double) nFft;
        Double[] fx = new Double[nFft / 2];
        Double[] fy = new Double[nFft / 2];
        for (int k = 1; k <= nFft / 2; k++) {
            // dB of the amplitude, full scale 0 dB
            fftOut[k - 1] = (float) (20 * Math.log10(fft.out[k] * 2.0 / nFft + 1e-9));
            fx[k - 1] = k * binWidth;
            fy[k - 1] = (double) fftOut[k - 1];
        }
        fftData.clear();
        fftData.appendAll(fx, fy);
        // the spectrogram moves one column to the left; the new column is read at the rows' bins
        long columnUs = (long) (DISPLAY_TIME_S * 1e6 / SPECTRUM_COLUMNS);
        UniformHeatmapSeries<Long, Double, Float> data = spectrogramData;
        Float[] z = new Float[data.count];
        for (int row = 0; row < data.ySize; row++) {
            for (int col = 0; col < data.xSize - 1; col++) {
                int from = row * data.xSize + col + 1;
                z[row * data.xSize + col] = from < data.zValues.size() ? (float) data.zValues.getValueAt(from) : Float.NaN;
            }
            int bin = (int) Math.min(fftOut.length - 1, data.scaleValues[row]);
            z[row * data.xSize + data.xSize - 1] = fftOut[bin];
        }
        data.setXStart(endUs - columnUs * data.xSize);
        data.setXStep(columnUs);
        data.setZValues(z);
    }

    /** Copies a sensor channel's points into its graph: the X, Y and Z lines, or the spectra heatmap. */
    private void plotSensor(ChannelSettings channel) {
        SensorGraph graph = sensorGraphs.get(channel.sensorType);
        if (graph == null) return;
        graphLock.acquireUninterruptibly();
        try {
            fillSensor(channel, graph);
        } finally {
            graphLock.release();
        }
    }

    private void fillSensor(ChannelSettings channel, SensorGraph graph) {
        channel.lock.lock();
        try {
            ArrayList<double[]> points = channel.series.points;
            int n = points.size();
            Double[] t = new Double[n];
            Double[][] v = new Double[3][n];
            for (int i = 0; i < n; i++) {
                double[] p = points.get(i);
                double[] prev = points.get(Math.max(0, i - 1));
                t[i] = p[0];
                for (int axis = 0; axis < 3; axis++) {
                    // in difference mode each point shows its change from the one before
                    v[axis][i] = channel.dyEnabled ? p[axis + 1] - prev[axis + 1] : p[axis + 1];
                }
            }
            XyDataSeries<Double, Double>[] lines = new XyDataSeries[]{graph.xData, graph.yData, graph.zData};
            for (int axis = 0; axis < 3; axis++) {
                lines[axis].clear();
                if (axis == 0 || graph.multiAxis) lines[axis].appendAll(t, v[axis]);
            }
            IterativeStockwellTransform st = channel.stockwell;
            if (channel.spectraEnabled && st != null && channel.spectrum != null && n > 0) {
                if (graph.spectraData == null || graph.spectraData.xSize != st.nCols || graph.spectraData.ySize != st.nRows) {
                    graph.spectraData = new UniformHeatmapSeries<>(st.nCols, st.nRows, Double.class);
                }
                graph.spectraData.setXStart((long) (t[n - 1] - DISPLAY_TIME_S * 1e6));
                graph.spectraData.setXStep((long) (DISPLAY_TIME_S * 1e6 / st.nCols));
                Float[] z = new Float[channel.spectrum.length];
                for (int i = 0; i < z.length; i++) z[i] = channel.spectrum[i];
                graph.spectraData.setZValues(z);
                spectraEvents.postValue(channel.sensorType);
            }
        } finally {
            channel.lock.unlock();
        }
    }
}
