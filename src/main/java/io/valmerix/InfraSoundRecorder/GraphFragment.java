/*
 * Builds the recorder's two SciChart surfaces and takes them down again. The audio surface shows a
 * waveform, an FFT or a spectrogram, chosen by a stored preference. The sensor surface appears
 * only when the sensor preference selects a mode above zero. onCreate must run first because it
 * fetches the shared AppSettings and RecorderViewModel. onCreateView holds the model's graphLock
 * while it inflates the layout, builds axes and series over the model's data series, wires the
 * buttons and registers LiveData observers. onDestroyView takes the same lock to pin the axis
 * ranges and unbind every series. The nested classes supply the axes' label formatters and tick
 * providers, plus a modifier group that stops Y auto-ranging when the user touches a chart.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.scichart.charting.visuals.SciChartSurface;
import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

import account.DeleteAccountClickListener;
import com.scichart.charting.visuals.annotations.AnnotationCoordinateMode;
import app.chart.EditableTextAnnotation;
import api.VersionObserver;
import lifecycle.Detacher;
import com.scichart.charting.visuals.axes.AutoRange;
import chart.AxisCore;
import chart.ChartSurface;
import chart.NumericChart;
import com.scichart.extensions.builders.AxisBuilder;
import com.scichart.extensions.builders.AnnotationBuilder.TextAnnotationBuilder;
import com.scichart.extensions.builders.AxisBuilder.LogarithmicNumericAxisBuilder;
import com.scichart.extensions.builders.AxisBuilder.NumericAxisBuilder;
import com.scichart.extensions.builders.SciChartBuilder;
import com.scichart.extensions.builders.RenderableSeriesBuilder;
import com.scichart.extensions.builders.RenderableSeriesBuilder.FastColumnRenderableSeriesBuilder;
import com.scichart.extensions.builders.RenderableSeriesBuilder.FastUniformHeatmapRenderableSeriesBuilder;
import com.scichart.extensions.builders.RenderableSeriesBuilder.FastLineRenderableSeriesBuilder;
import callbacks.LinkObserver;
import app.callbacks.MultiCallback;
import app.callbacks.PreferenceCallback;
import callbacks.PrivateModeObserver;
import callbacks.ServerObserver;
import checks.Guard;
import lists.RenderableList;
import app.drawing.TextStyle;
import com.scichart.core.framework.UpdateSuspender;
import input.ModifierTouchEvent;
import com.scichart.charting.numerics.labelProviders.LabelProviderBase;
import app.device.AppLogger;
import chart.core.ChartRenderable;
import chart.core.ChartGroup;
import chart.core.ScaleGestureComponent;
import chart.core.ScrollGestureComponent;
import chart.core.TapGestureComponent;
import app.range.DoubleRange;
import appinfo.AppSettingsClickListener;
import com.scichart.charting.visuals.renderableSeries.ColorMap;
import com.scichart.charting.visuals.renderableSeries.FastLineRenderableSeries;
import theming.SurfaceStyler;
import app.axis.ticks.DefaultTickProvider;
import widgets.TextViewUpdater;
import io.valmerix.stockwell.IterativeStockwellTransform;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/** Fragment that shows the audio chart and the optional sensor chart. */
public class GraphFragment extends androidx.fragment.app.Fragment {

    // Local model objects - specific to this fragment
    public AppSettings viewModel;
    /**
     * Set in onCreate from AppSettings. Nearly every method here reads it, and it is handed,
     * through this fragment, to the listeners and observers created in onCreateView.
     */
    public RecorderViewModel recorderModel;
    /**
     * Null until onCreateView runs; it then supplies the display type, sample rate, sensor mode
     * and private-mode settings.
     */
    public SharedPreferences prefs;
    /**
     * Captured in onCreate through requireActivity, which throws if the fragment is not attached;
     * onCreateView returns no view when it is still null.
     */
    public androidx.fragment.app.FragmentActivity activity;

    // Audio variables
    public ChartSurface audioXAxis;
    /**
     * Its role depends on the display type: a value axis for waveform and FFT, and a frequency or
     * transform-row axis for the spectrogram. updateFrequencyAxis and the touch modifier group
     * also change it.
     */
    public NumericChart audioYAxis;
    /**
     * Holds the red line series for the waveform, or for a non-Stockwell FFT; it stays null in the
     * other cases, so onDestroyView unbinds only what was built.
     */
    public FastLineRenderableSeries audioSeries;
    /**
     * Holds the column series that the FFT view uses when the Stockwell transform is on; null in
     * every other display type.
     */
    public com.scichart.charting.visuals.renderableSeries.BaseColumnRenderableSeries spectrogramSeries;
    /**
     * Both buttons become visible only when the recorder is running and the matching visibility
     * flag below is set.
     */
    public ImageButton zoomInButton, zoomOutButton;

    // Sensor Variables
    public NumericChart sensorXAxis, sensorYAxis;
    /**
     * Built on every onCreateView, even when the sensor surface stays hidden, because the touch
     * modifier group always switches sensorYAxis to AutoRange.Never.
     */
    public FastLineRenderableSeries sensorSeries;
    /**
     * Line series for the sensor's Y and Z data, created only in multi-axis line mode; the X data
     * uses sensorSeries.
     */
    public FastLineRenderableSeries peakSeriesRed, peakSeriesBlue;
    /**
     * mainSeries is the audio spectrogram heatmap; overlaySeries is the sensor spectra heatmap,
     * which gets no data series here.
     */
    public com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries mainSeries, overlaySeries;

    // screen items
    public SciChartSurface audioSurface, sensorSurface;
    /**
     * Clicks on this button go to RecordClickListener, which receives this fragment.
     */
    public Button modeButton;
    /**
     * Read only while recorderModel.isRunning, to restore the zoom buttons' visibility when the
     * view is rebuilt.
     */
    public boolean zoomInVisible = false, zoomOutVisible = false;
    /**
     * Stays -1 until onCreateView replaces it with the stored preference divided by ten (integer
     * division). For example, a stored 25 gives mode 2 and a stored 9 gives 0, which hides the
     * sensor surface.
     */
    public int sensorDisplayMode = -1;
    /**
     * Reset to zero in onCreate.
     */
    public long lastUpdateTime = 0L;

    /**
     * Red, size-24 text used as the tick label style of the audio and sensor Y axes.
     */
    public final TextStyle borderStyle = new TextStyle(Color.RED, 24);

    /**
     * Shared by both heatmaps: each color is paired with a stop in the second array, and the stops
     * rise from 0 to 1 across the level range the heatmap maps onto them.
     */
    public final ColorMap colorPalette = new ColorMap(
            new int[]{0, -16777212, -16777210, -16711673, -16711415, -16711413, -16645874,
                    -16645616, -16580078, -16514284, -16514282, -16448488, -16382949, -16317155, -16251361, -16185823,
                    -16120028, -15988954, -15923160, -15857621, -15791827, -15726289, -15594958, -15529420, -15463625,
                    -15332551, -15267013, -15135938, -15070144, -14939069, -14873531, -14742456, -14611382, -14546100,
                    -14415026, -14283951, -14218413, -14087339, -13956521, -13825447, -13759910, -13628836, -13498018,
                    -13366945, -13235872, -13170334, -13039261, -12908188, -12842651, -12711578, -12580505, -12449432,
                    -12383640, -12252567, -12121494, -12055702, -11924629, -11793301, -11727764, -11596436, -11530900,
                    -11399571, -11268499, -11202707, -11071635, -10940306, -10874514, -10743442, -10677650, -10546578,
                    -10415250, -10349458, -10218386, -10152594, -10021522, -9955730, -9824402, -9693330, -9627538, -9496466,
                    -9430674, -9299346, -9168274, -9102482, -8971411, -8905619, -8774547, -8643219, -8577684, -8446356,
                    -8380564, -8249492, -8118165, -8052629, -7921301, -7855766, -7724438, -7593111, -7527575, -7396248,
                    -7330712, -7199384, -7068313, -7002521, -6871194, -6805659, -6674331, -6608796, -6477468, -6346141,
                    -6280606, -6149278, -6083743, -5952416, -5821088, -5755553, -5624226, -5558435, -5427363, -5361572,
                    -5230245, -5164710, -5033383, -4967591, -4836264, -4770729, -4639402, -4573611, -4442284, -4376493,
                    -4245422, -4179631, -4048304, -3982513, -3851186, -3785395, -3719604, -3588277, -3522486, -3456695,
                    -3325368, -3259577, -3193786, -3062459, -2996668, -2930877, -2799551, -2733760, -2667969, -2601922,
                    -2536131, -2404804, -2339013, -2272967, -2207176, -2141385, -2075338, -2009547, -1943757, -1877710,
                    -1811919, -1746128, -1680081, -1614291, -1548244, -1482453, -1416406, -1350616, -1284569, -1218778,
                    -1218267, -1152477, -1086430, -1020383, -954592, -954082, -888291, -822244, -821734, -755943, -755432,
                    -689386, -623339, -623084, -557038, -556527, -490480, -490226, -489715, -423668, -423157, -357111, -356856,
                    -356344, -290297, -289786, -289274, -288762, -222970, -222458, -221946, -221433, -220921, -220408, -219894,
                    -219381, -218867, -218610, -218096, -217582, -217068, -216554, -216040, -215526, -215012, -214498, -279519,
                    -279005, -278491, -277976, -342998, -342483, -341969, -406990, -406476, -405961, -470982, -470467, -535489,
                    -534974, -599995, -599735, -664756, -664241, -729262, -728746, -728231, -793251, -792735, -857755, -857495,
                    -856979, -856463, -856203, -855687, -855171, -789374, -789114, -723062, -657266, -591470, -525418, -459622,
                    -393827, -262495, -131163},
            new float[]{0.0F, 0.004F, 0.008F, 0.012F, 0.016F, 0.02F, 0.023F, 0.027F, 0.031F, 0.035F, 0.039F, 0.043F,
                    0.047F, 0.051F, 0.055F, 0.059F, 0.062F, 0.066F, 0.07F, 0.074F, 0.078F, 0.082F, 0.086F, 0.09F, 0.094F,
                    0.098F, 0.102F, 0.105F, 0.109F, 0.113F, 0.117F, 0.121F, 0.125F, 0.129F, 0.133F, 0.137F, 0.141F, 0.145F,
                    0.148F, 0.152F, 0.156F, 0.16F, 0.164F, 0.168F, 0.172F, 0.176F, 0.18F, 0.184F, 0.188F, 0.191F, 0.195F,
                    0.199F, 0.203F, 0.207F, 0.211F, 0.215F, 0.219F, 0.223F, 0.227F, 0.23F, 0.234F, 0.238F, 0.242F, 0.246F,
                    0.25F, 0.254F, 0.258F, 0.262F, 0.266F, 0.27F, 0.273F, 0.277F, 0.281F, 0.285F, 0.289F, 0.293F, 0.297F,
                    0.301F, 0.305F, 0.309F, 0.312F, 0.316F, 0.32F, 0.324F, 0.328F, 0.332F, 0.336F, 0.34F, 0.344F, 0.348F,
                    0.352F, 0.355F, 0.359F, 0.363F, 0.367F, 0.371F, 0.375F, 0.379F, 0.383F, 0.387F, 0.391F, 0.395F, 0.398F,
                    0.402F, 0.406F, 0.41F, 0.414F, 0.418F, 0.422F, 0.426F, 0.43F, 0.434F, 0.438F, 0.441F, 0.445F, 0.449F,
                    0.453F, 0.457F, 0.461F, 0.465F, 0.469F, 0.473F, 0.477F, 0.48F, 0.484F, 0.488F, 0.492F, 0.496F, 0.5F, 0.504F,
                    0.508F, 0.512F, 0.516F, 0.52F, 0.523F, 0.527F, 0.531F, 0.535F, 0.539F, 0.543F, 0.547F, 0.551F, 0.555F,
                    0.559F, 0.562F, 0.566F, 0.57F, 0.574F, 0.578F, 0.582F, 0.586F, 0.59F, 0.594F, 0.598F, 0.602F, 0.605F,
                    0.609F, 0.613F, 0.617F, 0.621F, 0.625F, 0.629F, 0.633F, 0.637F, 0.641F, 0.645F, 0.648F, 0.652F, 0.656F,
                    0.66F, 0.664F, 0.668F, 0.672F, 0.676F, 0.68F, 0.684F, 0.688F, 0.691F, 0.695F, 0.699F, 0.703F, 0.707F,
                    0.711F, 0.715F, 0.719F, 0.723F, 0.727F, 0.73F, 0.734F, 0.738F, 0.742F, 0.746F, 0.75F, 0.754F, 0.758F,
                    0.762F, 0.766F, 0.77F, 0.773F, 0.777F, 0.781F, 0.785F, 0.789F, 0.793F, 0.797F, 0.801F, 0.805F, 0.809F,
                    0.812F, 0.816F, 0.82F, 0.824F, 0.828F, 0.832F, 0.836F, 0.84F, 0.844F, 0.848F, 0.852F, 0.855F, 0.859F,
                    0.863F, 0.867F, 0.871F, 0.875F, 0.879F, 0.883F, 0.887F, 0.891F, 0.895F, 0.898F, 0.902F, 0.906F, 0.91F,
                    0.914F, 0.918F, 0.922F, 0.926F, 0.93F, 0.934F, 0.938F, 0.941F, 0.945F, 0.949F, 0.953F, 0.957F, 0.961F,
                    0.965F, 0.969F, 0.973F, 0.977F, 0.98F, 0.984F, 0.988F, 0.992F, 1.0F});


    /**
     * Picks one fixed palette entry; it strokes the Z sensor series, colors the Z label and tints
     * the multi button text. It must be declared after colorPalette, because field initializers
     * run in declaration order.
     */
    public final int defaultColor = colorPalette.colors[220];




    //======================================================================================
    // ===== Fragment overrides =====
    //======================================================================================

    /** BEGIN Fragment overrides */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // requireActivity is called before super.onCreate so that the activity field is ready for
        // AppSettings.getInstance below.
        activity = requireActivity();
        AppLogger.info("Graph", "onCreate");
        super.onCreate(savedInstanceState);

        // allow access to shared view models
        viewModel = AppSettings.getInstance(activity);
        // The recorder view model is reached through the settings singleton, so every
        // GraphFragment instance shares the same data series and lock.
        recorderModel = viewModel.getViewModel();
        // Cleared here, so it starts at zero again whenever the fragment is re-created.
        lastUpdateTime = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup rootViewContainer, Bundle savedInstanceState) {

        // Returning null gives the fragment no view; the lock below has not been taken yet, so
        // nothing needs releasing.
        if (activity == null) {
            return null;
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Orientation is left to the system, so rotation can destroy this view and rebuild it
        // through onDestroyView and onCreateView.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        AppLogger.info("Graph", "onCreateView");

        // the graph data must not change while the charts are being built
        recorderModel.graphLock.acquireUninterruptibly();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.frag_graph, rootViewContainer, false);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Reserves 140 dp for the header and buttons and splits the rest between the two charts.
        // For example, 2400 px at density 3 leaves 2400 - 420 = 1980 px, so each half is 990 px.
        int available_height = displayMetrics.heightPixels - (int) (displayMetrics.density * 140);
        int half_height = Math.round(available_height / 2);


        SciChartBuilder surfaceBuilder = SciChartBuilder.instance;
        // The stored value is cut to its first character, so any value starting with "S", "F" or
        // "W" selects a branch of the switch below. The default "W" selects the waveform.
        recorderModel.audioDisplayType = prefs.getString("pref_key_audio_disp", "W"); //W-Waveform S- Spectrogram F- fft
        if (recorderModel.audioDisplayType.length() > 1)
            recorderModel.audioDisplayType = recorderModel.audioDisplayType.substring(0, 1);

        final TextView titleTextView = rootView.findViewById(R.id.textViewScreenTitle);
        final TextView leftHeaderTextView = rootView.findViewById(R.id.textViewScreenHeaderLeft);
        final TextView rightHeaderTextView = rootView.findViewById(R.id.textViewScreenHeaderRight);

        // Every observer below is tied to the view lifecycle, so it is removed when this view is
        // destroyed and is not duplicated when the view is rebuilt.
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();

        // Hides both side headers on screens narrower than 500 dp; for example, 1080 px at density
        // 3 is 360 dp, so they are hidden.
        if ((displayMetrics.widthPixels / displayMetrics.density) < 500) {
            leftHeaderTextView.setVisibility(View.INVISIBLE);
            rightHeaderTextView.setVisibility(View.INVISIBLE);
        }

        // The same styler is applied to each surface only after that surface's axes and series
        // exist.
        SurfaceStyler aeHelper = new SurfaceStyler();
        // BEGIN setup audio chart ===================================================
        audioSurface = rootView.findViewById(R.id.audioSurface);

        // Suspending updates batches every axis, series and modifier change, so the surface
        // redraws once when this block closes. An exception anywhere in it jumps to the catch at
        // the end, which skips the remaining setup, including the observers.
        try (UpdateSuspender audioSuspender = audioSurface.suspendUpdates()) {

            zoomInButton = rootView.findViewById(R.id.buttonZoomIn);
            // The click listeners receive this fragment and a mode number.
            zoomInButton.setOnClickListener(new ActionClickListener(1, this));
            zoomOutButton = rootView.findViewById(R.id.buttonZoomOut);
            zoomOutButton.setOnClickListener(new GraphHideClickListener(0, this));
            // While recording, the model's current sample rate drives the axis; otherwise the
            // stored rate is used, defaulting to 80 Hz. updateFrequencyAxis runs before audioYAxis
            // is rebuilt below, so it acts on the axis left by an earlier view, or skips when the
            // field is still null.
            if (recorderModel.isRunning) {
                updateFrequencyAxis(recorderModel.sampleRateHz);
                if (zoomInVisible)
                    zoomInButton.setVisibility(View.VISIBLE);
                if (zoomOutVisible)
                    zoomOutButton.setVisibility(View.VISIBLE);
            } else {
                // A stored rate that is not a number makes parseInt throw, and the outer catch
                // then abandons the rest of the chart setup.
                updateFrequencyAxis(Integer.parseInt(prefs.getString("pref_key_rec_samplerateHz", "80")));
            }
            AppLogger.info("Graph", "audioGraphType " + recorderModel.audioDisplayType);

            // Tick spacing is one eighth of the frequency span; for example, a span of 40 gives
            // major ticks every 5, and the spectrogram's minor ticks every 1.25.
            final double monHigh = recorderModel.frequencyRange.getSpan() / 8;

            // Cleared so that onDestroyView unbinds only the series this view created, not ones
            // left over from a previous view.
            audioSeries = null;
            spectrogramSeries = null;

            switch (recorderModel.audioDisplayType) {
                // Spectrogram: time runs along X, frequency or transform row along Y, and the
                // model's level range sets the color scale.
                case "S": {
                    // setup audio chart SPECTROGRAM ===================================================
                    com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries heatmapSeries =
                            new com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries();
                    RenderableSeriesBuilder<com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries, FastUniformHeatmapRenderableSeriesBuilder> heatBuilder =
                            new FastUniformHeatmapRenderableSeriesBuilder(heatmapSeries, surfaceBuilder.context);
                    // Levels between the model's minimum and maximum are spread across the palette
                    // stops.
                    heatmapSeries.colorMap.setValue(colorPalette);
                    heatmapSeries.minimum.setValue(recorderModel.levelRange.getMinLevel());
                    heatmapSeries.maximum.setValue(recorderModel.levelRange.getMaxLevel());
                    mainSeries = (com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries) heatBuilder
                            .withDataSeries(recorderModel.spectrogramData)
                            .build();

                    // A time axis that never auto-ranges; its range and limit come from the model,
                    // so the user's scroll position lives in the model.
                    audioXAxis = (ChartSurface) ((NumericAxisBuilder) ((NumericAxisBuilder) ((NumericAxisBuilder) ((NumericAxisBuilder) surfaceBuilder
                            .newNumericAxis()
                            .withLabelFormatter(new TimeAxisLabelFormatter()))
                            .withAutoRange(AutoRange.Never))
                            .withVisibleRangeLimit(recorderModel.timeRangeLimit))
                            .withVisibleRange(recorderModel.timeRange))
                            .build();
                    // 8e6 * 32 / 1024 = 250000 axis units; TimeAxisLabelFormatter reads these
                    // units as microseconds, so the view cannot zoom in below a quarter second.
                    audioXAxis.setMinimalZoom(8e6 * 32 / 1024);

                    // Gives the default row range of 0 to 40, which is used only when no Stockwell
                    // transform exists yet.
                    final double audYmaxFreq = 40;

                    DoubleRange range = new DoubleRange(0d, audYmaxFreq);
                    // With a transform, the Y range ends at its last row; for example, 64 rows
                    // give 0 to 63. Observers of the range are notified only when the maximum
                    // actually changes.
                    IterativeStockwellTransform st = recorderModel.stockwell;
                    if (st != null) {
                        // the range maximum is the last row of the transform
                        Double rowMax = (double) (st.nRows - 1);
                        if (!Objects.equals(range.max, rowMax)) {
                            Comparable oldMax = range.max;
                            range.max = rowMax;
                            Comparable min = range.min;
                            range.notifyObservers((Double) min, (Double) oldMax, (Double) min, rowMax, 1);
                        }
                    }
                    // Graph data is reset after the Y range is settled and before the new axis is
                    // built, while the graph lock is still held.
                    recorderModel.resetGraphData();

                    // The visible range and its limit are both built from the range just computed,
                    // so the spectrogram opens fully zoomed out.
                    AxisBuilder builderStage2 = (NumericAxisBuilder) ((NumericAxisBuilder) surfaceBuilder
                            .newNumericAxis()
                            .withTickLabelStyle(borderStyle)
                            .withVisibleRangeLimit(new DoubleRange(range)))
                            .withVisibleRange(new DoubleRange(range));

                    // The builder's target is used directly so that the major and minor deltas can
                    // be set. Guard.requireInstance checks that each delta is a Double before it
                    // is stored.
                    AxisCore yAxisCore = (AxisCore) builderStage2.target;
                    yAxisCore.majorDelta.setValue((Comparable) Guard.requireInstance(Double.class, Double.valueOf(monHigh),
                            "Expected an instance of the %s type as Major Delta."));
                    yAxisCore.minorDelta.setValue((Comparable) Guard.requireInstance(Double.class, Double.valueOf(monHigh / 4.0),
                            "Expected an instance of the %s type as Minor Delta."));

                    audioYAxis = (NumericChart) ((NumericAxisBuilder) builderStage2
                            .withAutoRange(AutoRange.Always))
                            .build();
                    // With Stockwell, labels map row indices to the transform's frequencies and
                    // the axis cannot zoom below 2 rows. The range stays the row range set above.
                    if (recorderModel.useStockwell) {
                        audioYAxis.setTickStyle(new StockwellFrequencyFormatter(recorderModel.stockwell));
                        audioYAxis.setMinimalZoom(2);
                    } else {
                        // Without Stockwell, the visible range and limit are replaced by the
                        // model's frequency range, and the formatter and tick provider both take
                        // the spectrum sample rate and the log or linear choice.
                        audioYAxis.resetTickSettings();
                        audioYAxis.setTickStyle(new LogFrequencyFormatter(recorderModel.spectrumSampleRate, recorderModel.spectrumBins, recorderModel.logScale));
                        audioYAxis.setStyleProvider(new LogTickProvider(recorderModel.spectrumSampleRate, recorderModel.logScale));

                        audioYAxis.setMinimalZoom(10);
                        audioYAxis.setVisibleRangeLimit(new DoubleRange(recorderModel.frequencyRange));
                        audioYAxis.setVisibleRange(new DoubleRange(recorderModel.frequencyRange));

                        // Scale values are recomputed only once the model has a log table; the log
                        // or linear table is then chosen and pushed into the spectrogram data, if
                        // that exists.
                        if (recorderModel.logScaleValues != null) {
                            recorderModel.computeScaleValues();
                            recorderModel.scaleValues = recorderModel.logScale ? recorderModel.logScaleValues : recorderModel.linearScaleValues;
                            if (recorderModel.spectrogramData != null)
                                recorderModel.spectrogramData.setScaleValues(recorderModel.scaleValues);
                        }
                    }

                    audioSurface.getRenderableSeries().add(mainSeries);
                    break;
                }

                // FFT: frequency along X on a linear or logarithmic axis, level along Y; the Y
                // axis sits on the opposite side.
                case "F": {
                    // setup audio chart FFT ===================================================
                    if (!recorderModel.logScale) {
                        // Linear scale
                        AxisBuilder builderStage2 = (NumericAxisBuilder) ((NumericAxisBuilder) surfaceBuilder
                                .newNumericAxis()
                                .withVisibleRangeLimit(recorderModel.frequencyRangeLimit))
                                .withVisibleRange(recorderModel.frequencyRange);
                        AxisCore xAxisCore = (AxisCore) builderStage2.target;
                        xAxisCore.majorDelta.setValue((Comparable) Guard.requireInstance(Double.class, Double.valueOf(monHigh),
                                "Expected an instance of the %s type as Major Delta."));
                        xAxisCore.minorDelta.setValue((Comparable) Guard.requireInstance(Double.class, Double.valueOf(monHigh),
                                "Expected an instance of the %s type as Minor Delta."));
                        audioXAxis = (ChartSurface) ((NumericAxisBuilder) ((NumericAxisBuilder) builderStage2
                                .withLabelFormatter(new HertzLabelFormatter()))
                                .withAutoRange(AutoRange.Never))
                                .build();

                    } else {
                        // Logarithmic scale
                        LogarithmicNumericAxisBuilder xax = surfaceBuilder.newLogAxis();
                        // The log axis is built with log ticks, but its deltas are still set from
                        // the same monHigh value.
                        xax.withLogTicks();

                        AxisBuilder builderStage2 = (LogarithmicNumericAxisBuilder) ((LogarithmicNumericAxisBuilder) xax
                                .withVisibleRangeLimit(recorderModel.frequencyRangeLimit))
                                .withVisibleRange(recorderModel.frequencyRange);
                        AxisCore xAxisCore = (AxisCore) builderStage2.target;
                        xAxisCore.majorDelta.setValue((Comparable) Guard.requireInstance(Double.class, Double.valueOf(monHigh),
                                "Expected an instance of the %s type as Major Delta."));
                        xAxisCore.minorDelta.setValue((Comparable) Guard.requireInstance(Double.class, Double.valueOf(monHigh / 2.0),
                                "Expected an instance of the %s type as Minor Delta."));
                        audioXAxis = (ChartSurface) ((LogarithmicNumericAxisBuilder) ((LogarithmicNumericAxisBuilder) builderStage2
                                .withLabelFormatter(new HertzLabelFormatter()))
                                .withAutoRange(AutoRange.Never))
                                .build();
                    }

                    // Frequency zoom stops at 8 axis units, and EdgeTickProvider flags the first,
                    // middle and last tick labels.
                    audioXAxis.setMinimalZoom(8);
                    audioXAxis.setStyleProvider(new EdgeTickProvider());

                    AxisBuilder builderStage3 = (NumericAxisBuilder) surfaceBuilder
                            .newNumericAxis()
                            .withAlternateAlignment();
                    // set the axis grow-by margins
                    DoubleRange growBy = new DoubleRange(0.05, 0.05);
                    AxisCore yAxisCore = (AxisCore) builderStage3.target;
                    if (yAxisCore.growBy != growBy) {
                        yAxisCore.growBy = growBy;
                        yAxisCore.invalidate(true);
                    }
                    audioYAxis = (NumericChart) ((NumericAxisBuilder) builderStage3
                            .withAutoRange(AutoRange.Always))
                            .withTickLabelStyle(borderStyle)
                            .build();

                    // Stockwell output is drawn as dark-red filled and outlined columns against a
                    // 0 to 120 Y range; other FFT output is a thin red line against -160 to 20.
                    if (recorderModel.useStockwell) {
                        FastColumnRenderableSeriesBuilder rsBuilder = (FastColumnRenderableSeriesBuilder) surfaceBuilder
                                .newColumnSeries()
                                .withDataSeries(recorderModel.fftData)
                                .withStroke(0xFF8B0000, 2.0F);
                        rsBuilder.withFill();
                        rsBuilder.withOutline();
                        spectrogramSeries = (com.scichart.charting.visuals.renderableSeries.BaseColumnRenderableSeries) rsBuilder.build();
                        audioYAxis.setVisibleRange(new DoubleRange(0.0, 120.0));

                        audioSurface.getRenderableSeries().add(spectrogramSeries);

                    } else {
                        audioSeries = (FastLineRenderableSeries) ((FastLineRenderableSeriesBuilder) surfaceBuilder
                                .newLineSeries()
                                .withDataSeries(recorderModel.fftData)
                                .withStroke(0xFFFF0000, 1.0F))
                                .build();
                        audioYAxis.setVisibleRange(new DoubleRange(-160.0, 20.0));
                        audioSurface.getRenderableSeries().add(audioSeries);
                    }

                    // Graph data is reset after the series have been bound to fftData.
                    recorderModel.resetGraphData();
                    break;
                }

                // Waveform: time along X, sample value along Y, which auto-ranges with 5% margins
                // and uses sample-count labels.
                case "W": {
                    // setup audio chart WAVE ===================================================
                    audioXAxis = (ChartSurface) ((NumericAxisBuilder) ((NumericAxisBuilder) ((NumericAxisBuilder) ((NumericAxisBuilder) surfaceBuilder
                            .newNumericAxis()
                            .withVisibleRangeLimit(recorderModel.timeRangeLimit))
                            .withVisibleRange(recorderModel.timeRange))
                            .withLabelFormatter(new TimeAxisLabelFormatter()))
                            .withAutoRange(AutoRange.Never))
                            .build();
                    audioXAxis.setMinimalZoom(8e6 * 32 / 1024);

                    audioSeries = (FastLineRenderableSeries) ((FastLineRenderableSeriesBuilder) surfaceBuilder
                            .newLineSeries()
                            .withDataSeries(recorderModel.waveformData)
                            .withStroke(0xFFFF0000, 1.0F))
                            .build();

                    AxisBuilder builderStage2 = (NumericAxisBuilder) ((NumericAxisBuilder) ((NumericAxisBuilder) surfaceBuilder
                            .newNumericAxis()
                            .withAutoRange(AutoRange.Always))
                            .withLabelFormatter(new CountLabelFormatter()))
                            .withTickLabelStyle(borderStyle);
                    // set the axis grow-by margins
                    DoubleRange growBy = new DoubleRange(0.05, 0.05);
                    AxisCore yAxisCore = (AxisCore) builderStage2.target;
                    if (yAxisCore.growBy != growBy) {
                        yAxisCore.growBy = growBy;
                        yAxisCore.invalidate(true);
                    }

                    audioYAxis = (NumericChart) builderStage2.build();
                    // A minimal zoom of 0 places no lower limit on vertical zooming of the
                    // waveform.
                    audioYAxis.setMinimalZoom(0);

                    audioSurface.getRenderableSeries().add(audioSeries);
                    break;
                }
            }

            // touch modifiers for the audio chart
            ChartGroup modifierBuilder = new SciChartModifierGroup();

            Collections.addAll(modifierBuilder.renderers, new ChartRenderable[]{
                    new ScrollGestureComponent(),
                    new ScaleGestureComponent(),
                    new TapGestureComponent()
            });

            audioSurface.getChartModifiers().add(modifierBuilder);

            // Annotations are rebuilt from the model here, and again whenever plotDone fires.
            audioSurface.setAnnotations(recorderModel.createAnnotations());
            audioSurface.getXAxes().add(audioXAxis);
            audioSurface.getYAxes().add(audioYAxis);

            aeHelper.apply(audioSurface);

            // BEGIN setup sensor chart ===================================================
            sensorSurface = rootView.findViewById(R.id.sensorSurface);
            // Built from the same model time ranges as the audio time axis, with the same
            // quarter-second minimum zoom and time labels.
            sensorXAxis = (NumericChart) ((NumericAxisBuilder) ((NumericAxisBuilder) ((NumericAxisBuilder) ((NumericAxisBuilder) surfaceBuilder
                    .newNumericAxis()
                    .withVisibleRangeLimit(recorderModel.timeRangeLimit))
                    .withVisibleRange(recorderModel.timeRange))
                    .withLabelFormatter(new TimeAxisLabelFormatter()))
                    .withAutoRange(AutoRange.Never))
                    .build();
            sensorXAxis.setMinimalZoom(8e6 * 32 / 1024);

            sensorYAxis = (NumericChart) surfaceBuilder
                    .newNumericAxis()
                    .withTickLabelStyle(borderStyle)
                    .build();
            sensorYAxis.setMinimalZoom(0);

            // Integer division by ten turns the stored preference into a sensor mode; for example,
            // 10 to 19 give mode 1.
            sensorDisplayMode = prefs.getInt("pref_key_sensor_disp", 0) / 10;

            Button UnitButton = rootView.findViewById(R.id.sensorUnits);

            // The units button text follows the audio display type: the accel string for the
            // spectrogram, the disp string for FFT, and mode 3 otherwise.
            int resId = R.string.graph_sensor_unit_mode_3;
            switch (recorderModel.audioDisplayType) {
                case "S":  resId = R.string.graph_sensor_unit_mode_accel; break;
                case "F":  resId = R.string.graph_sensor_unit_mode_disp; break;
            }
            UnitButton.setText(resId);
            UnitButton.setOnClickListener(new AudioDisplayClickListener(0, this));

            Button switchWFS = rootView.findViewById(R.id.switchWFS);
            // The scale switch is hidden for the waveform, which has no frequency axis; it reads
            // Hz when a log scale is active.
            if (recorderModel.audioDisplayType.equals("W")) {
                switchWFS.setVisibility(View.GONE);
            }
            if (recorderModel.logScale) {
                switchWFS.setText(R.string.graph_label_hz);
            }
            switchWFS.setOnClickListener(new ScaleToggleListener(GraphFragment.this));

            Button switchMulti = rootView.findViewById(R.id.switchMulti);
            switchMulti.setOnClickListener(new MultiModeClickListener(1, this));

            Button switchAxis = rootView.findViewById(R.id.switchAxis);
            switchAxis.setOnClickListener(new AxisToggleListener(this, switchAxis));

            Button switchSpectras = rootView.findViewById(R.id.switchSpectras);
            switchSpectras.setOnClickListener(new SpectraToggleListener(this));

            modeButton = rootView.findViewById(R.id.switchOnOff);
            modeButton.setOnClickListener(new RecordClickListener(this));

            ViewGroup.MarginLayoutParams params1 = (ConstraintLayout.LayoutParams) audioSurface.getLayoutParams();
            ViewGroup.MarginLayoutParams params2 = (ConstraintLayout.LayoutParams) sensorSurface.getLayoutParams();
            // With no sensor mode, the audio chart takes both halves and the sensor surface gets
            // zero height. Its axes are built but never added, and the sensor-only buttons are
            // removed from the layout.
            if (sensorDisplayMode <= 0) {
                params1.height = 2 * half_height;
                params2.height = 0;
                sensorSurface.setVisibility(View.INVISIBLE);
                switchMulti.setVisibility(View.GONE);
                switchAxis.setVisibility(View.GONE);
                switchSpectras.setVisibility(View.GONE);

            } else {
                // The charts split the height evenly. Unless the audio chart is an FFT, its time
                // axis is hidden and the scale switch loses its bottom margin, since the sensor
                // chart below shows time.
                params1.height = half_height;
                params2.height = half_height;
                if (!recorderModel.audioDisplayType.equals("F")) {
                    audioXAxis.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams wfsParams = (ConstraintLayout.LayoutParams) switchWFS.getLayoutParams();
                    wfsParams.setMargins(wfsParams.leftMargin, wfsParams.topMargin, wfsParams.rightMargin, 0);
                }

                // Sensor setup has its own suspender and catch, so a failure here is logged and
                // the audio chart and the observers below are still set up.
                try (UpdateSuspender builderGroup = sensorSurface.suspendUpdates()) {

                    RecorderViewModel.SensorGraph sensor = recorderModel.getSensorGraph(sensorDisplayMode);

                    int bgColor = defaultColor;
                    // Spectra mode draws a heatmap with a fixed 0 to 120 level range. Its data
                    // arrives through MultiCallback, which observes the model's spectra events and
                    // receives this sensor graph.
                    if (sensor.spectraMode) {
                        overlaySeries = new com.scichart.charting.visuals.renderableSeries.FastUniformHeatmapRenderableSeries();
                        overlaySeries.colorMap.setValue(colorPalette);
                        // The sensor spectra heatmap uses a fixed level range of 0..120, not the
                        // model's level range used by the audio spectrogram.
                        overlaySeries.minimum.setValue(0.0);
                        overlaySeries.maximum.setValue(120.0);

                        sensorYAxis.setAutoRange(AutoRange.Always);
                        sensorYAxis.setMinimalZoom(0.1);
                        sensorSurface.getRenderableSeries().add(overlaySeries);

                        recorderModel.getSpectraEvents().observe(owner, new MultiCallback(this, sensor));

                    } else {
                        // Line mode always draws the X data in white, with 5% Y margins set as in
                        // the audio axes.
                        sensorSeries = (FastLineRenderableSeries) ((FastLineRenderableSeriesBuilder) surfaceBuilder
                                .newLineSeries()
                                .withDataSeries(sensor.xData)
                                .withStroke(Color.WHITE, 1.0F))
                                .build();
                        // set the axis grow-by margins
                        DoubleRange growBy = new DoubleRange(0.05, 0.05);
                        if (sensorYAxis.growBy != growBy) {
                            sensorYAxis.growBy = growBy;
                            sensorYAxis.invalidate(true);
                        }
                        sensorSurface.getRenderableSeries().add(sensorSeries);

                        // Multi-axis sensors add red Y and palette-colored Z lines, plus X, Y and
                        // Z labels in matching colors for a live readout.
                        if (sensor.multiAxis) {
                            peakSeriesRed = (FastLineRenderableSeries) ((FastLineRenderableSeriesBuilder) surfaceBuilder
                                    .newLineSeries()
                                    .withDataSeries(sensor.yData)
                                    .withStroke(0xFFFF0000, 1.0F))
                                    .build();

                            peakSeriesBlue = (FastLineRenderableSeries) ((FastLineRenderableSeriesBuilder) surfaceBuilder
                                    .newLineSeries()
                                    .withDataSeries(sensor.zData)
                                    .withStroke(bgColor, 1.0F))
                                    .build();

                            sensorSurface.getRenderableSeries().add(peakSeriesRed);
                            sensorSurface.getRenderableSeries().add(peakSeriesBlue);

                            // Set default annotations for live peak readout
                            TextAnnotationBuilder tb = surfaceBuilder.newTextAnnotation();
                            tb.withFont(Typeface.DEFAULT, Color.WHITE);
                            TextAnnotationBuilder tbX = tb.withXCoordinateMode(AnnotationCoordinateMode.RelativeX).withX1(0);
                            tbX.withText("X");
                            EditableTextAnnotation builderX = tbX.annotation;

                            TextAnnotationBuilder tb2 = surfaceBuilder.newTextAnnotation();
                            tb2.withFont(Typeface.DEFAULT, Color.RED);
                            // The labels use relative X positions derived from the screen width:
                            // at 1080 px, 40 / 1080 ≈ 0.037 and 80 / 1080 ≈ 0.074. This spaces
                            // them about 40 px apart when the surface spans the screen.
                            TextAnnotationBuilder tbY = tb2.withXCoordinateMode(AnnotationCoordinateMode.RelativeX).withX1(40.0 / displayMetrics.widthPixels);
                            tbY.withText("Y");
                            EditableTextAnnotation builderY = tbY.annotation;

                            TextAnnotationBuilder tb3 = surfaceBuilder.newTextAnnotation();
                            tb3.withFont(Typeface.DEFAULT, bgColor);
                            TextAnnotationBuilder tbZ = tb3.withXCoordinateMode(AnnotationCoordinateMode.RelativeX).withX1(80.0 / displayMetrics.widthPixels);
                            tbZ.withText("Z");
                            EditableTextAnnotation builderZ = tbZ.annotation;

                            sensorSurface.getAnnotations().addAll(Arrays.asList(builderX, builderY, builderZ));
                        }
                    }

                    // Axes are added only in this branch, so a hidden sensor surface never holds
                    // axes or series.
                    sensorSurface.getXAxes().add(sensorXAxis);
                    sensorSurface.getYAxes().add(sensorYAxis);

                    // touch modifiers for the sensor chart
                    ChartGroup modifierBuilder2 = new SciChartModifierGroup();
                    Collections.addAll(modifierBuilder2.renderers, new ChartRenderable[]{
                            new ScrollGestureComponent(),
                            new ScaleGestureComponent(),
                            new TapGestureComponent()
                    });
                    sensorSurface.getChartModifiers().add(modifierBuilder2);

                    // An active multi-sensor state is signalled by tinting the multi button with
                    // the palette's default color.
                    if (sensor.multiActive) {
                        switchMulti.setTextColor(bgColor);
                    }

                    // Only modes 1, 2, 4, 5 and 6 get a Y title; mode 5 also hides the spectra
                    // button.
                    switch (sensorDisplayMode) {
                        case 5: sensorYAxis.setTitle(getString(R.string.title_light) + " [lx]");
                            switchSpectras.setVisibility(View.GONE);
                            break;
                        case 6: sensorYAxis.setTitle(getString(R.string.title_pressure) + " [Pa]");
                            break;
                        case 4: sensorYAxis.setTitle(getString(R.string.title_gyro) + " [rad/s]");
                            break;
                        case 2: sensorYAxis.setTitle(getString(R.string.title_mag) + " [\u03bcT]");
                            break;
                        case 1:
                            sensorYAxis.setTitle(getString(R.string.title_accel) + "[m/s\u00b2]");
                            break;
                    }

                    // This sets the button text according to the current mode
                    switchSpectras.setText(sensor.spectraMode ?
                            R.string.graph_sensor_unit_mode_accel : R.string.graph_sensor_unit_mode_3);
                    switchMulti.setVisibility(sensor.spectraMode ? View.GONE : View.VISIBLE);

                    // The axis button shows the selected axis number only when a multi-axis sensor
                    // is in spectra mode, since only one axis can be drawn as a heatmap.
                    if (sensor.spectraMode && sensor.multiAxis) {
                        switchAxis.setText(String.valueOf(sensor.selectedAxis));
                        switchAxis.setVisibility(View.VISIBLE);
                    } else {
                        switchAxis.setVisibility(View.GONE);
                    }
                    aeHelper.apply(sensorSurface);

                } catch (Exception exc) {
                    AppLogger.error("Graph", "surfaceSensor exc: " + exc);
                }
            }

            // Apply the Observers Here - Observers detect changes in data and update the displayed/rendered content.
            // Start Recorder Model Observers
            recorderModel.getFileEvents().observe(owner, new DeleteAccountClickListener(this));
            recorderModel.settingsEvents.observe(owner, new AppSettingsClickListener(this));
            recorderModel.getLinkEvents().observe(owner, new LinkObserver(this));
            recorderModel.versionEvents.observe(owner, new VersionObserver(this));
            recorderModel.screenTitle.observe(owner, new TextViewUpdater(5, titleTextView));
            recorderModel.screenHeader.observe(owner, new TextViewUpdater(5, leftHeaderTextView));
            // The private-mode value is seeded from preferences before it is observed, so the
            // header shows the right state as soon as the observer starts.
            recorderModel.serverDisabled.setValue(prefs.getBoolean("pref_key_private", false));  // Set initial ON/OFF mode
            recorderModel.serverDisabled.observe(owner, new PrivateModeObserver(rightHeaderTextView));
            recorderModel.preferenceEvents.observe(owner, new PreferenceCallback(this));
            // a Record that had to ask for the microphone starts once it is allowed
            recorderModel.componentState.observe(owner, new MultiCallback(this));
            // a finished plot's markers show at once
            recorderModel.plotDone.observe(owner, done -> audioSurface.setAnnotations(recorderModel.createAnnotations()));
            recorderModel.getConnectionEvents().observe(owner, new ConnectionListener(this));
            recorderModel.getServerEvents().observe(owner, new ServerObserver(this));
            // End Recorder Model Observers

        } catch (Exception exc) {
            // The catch covers the whole audio build, so the lock below is released even after a
            // caught exception.
            AppLogger.error("Graph", "surfaceAudio exc: " + exc);
        }
        // The graph lock is released only after every series is bound, so the model cannot change
        // graph data while the charts are half built.
        recorderModel.graphLock.release();
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        Log.i("Graph", "OnDestroyView");
        // The same lock as onCreateView, so teardown cannot overlap a build or a data update that
        // holds it.
        recorderModel.graphLock.acquireUninterruptibly();
        if (audioXAxis != null) {
            // The audio time axis is pinned to a new range made from its current X values, set as
            // both the visible range and the limit, before its series are unbound.
            DoubleRange dr = new DoubleRange((DoubleRange) audioXAxis.getXValues());
            audioXAxis.setVisibleRange(dr);
            audioXAxis.setVisibleRangeLimit(dr);
        }
        // Each series is unbound from its model data series, so the destroyed view's series stop
        // drawing the shared data.
        if (audioSeries != null)
            audioSeries.setDataSeries(null);
        if (spectrogramSeries != null)
            spectrogramSeries.setDataSeries(null);
        if (mainSeries != null)
            mainSeries.setDataSeries(null);
        // The sensor time axis gets the same treatment, but uses its visible range and sets the
        // limit before the range.
        if (sensorXAxis != null) {
            DoubleRange dr = new DoubleRange((DoubleRange) sensorXAxis.visibleRange);
            sensorXAxis.setVisibleRangeLimit(dr);
            sensorXAxis.setVisibleRange(dr);
        }
        if (sensorSeries != null)
            sensorSeries.setDataSeries(null);
        if (peakSeriesRed != null)
            peakSeriesRed.setDataSeries(null);
        if (peakSeriesBlue != null)
            peakSeriesBlue.setDataSeries(null);
        if (overlaySeries != null)
            overlaySeries.setDataSeries(null);

        // Clears the annotations that createAnnotations attached to each surface.
        audioSurface.setAnnotations(null);
        if (sensorSurface != null)
            sensorSurface.setAnnotations(null);
        // The lock is released before super.onDestroyView tears down the view hierarchy.
        recorderModel.graphLock.release();

        super.onDestroyView();

    }

    /** END Fragment overrides */

    //======================================================================================
    // ===== Helper Classes =====
    //======================================================================================

    /**
     * Modifier group that stores the touch time and stops auto-ranging of the Y axes.
     */
    public final class SciChartModifierGroup extends ChartGroup {
        /**
         * The constructor swaps the children for an empty RenderableList and detaches any old
         * children. It attaches the new list only if the group's services are already attached, so
         * callers add their modifiers afterwards.
         */
        public SciChartModifierGroup() {
            super();
            ChartRenderable[] modifiers = new ChartRenderable[0];
            descriptionText = "";
            // replace the child modifiers with an empty collection
            RenderableList collection = new RenderableList((List) Arrays.asList(modifiers));
            RenderableList current = this.renderers;
            if (current != collection) {
                Detacher.detachAll(this, current);
                this.renderers = collection;
                if (services.attached && !collection.attached) {
                    collection.attachTo(chartView.getServices(), false);
                }
            }
        }

        @Override
        public final void onTouchEvent(ModifierTouchEvent e) {
            // Every touch stamps the model's recorderModelTime and switches both Y axes to
            // AutoRange.Never, so the user's zoom is not overwritten by auto-ranging. Exceptions
            // from the base handler are logged as warnings, not thrown.
            recorderModel.recorderModelTime = System.currentTimeMillis();
            audioYAxis.setAutoRange(AutoRange.Never);
            sensorYAxis.setAutoRange(AutoRange.Never);
            try {
                super.onTouchEvent(e);
            } catch (Exception exc) {
                AppLogger.warn(className, "SciChart exc: " + exc.getMessage());
            }
        }
    }

    /**
     * HertzLabelFormatter - frequency axis labels in Hz or kHz
     */
    public static final class HertzLabelFormatter extends LabelProviderBase {
        @Override
        public final CharSequence formatLabel(double value) {
            // Values of 1000 or more show in kHz with one decimal, so 1500 gives "1.5kHz". Values
            // below 10 keep one decimal ("2.5Hz"), and the rest round to whole hertz ("440Hz"),
            // using the default locale's separator.
            if (value >= 1000)
                return String.format(Locale.getDefault(), "%.1fkHz", value / 1000);
            else if (value < 10)
                return String.format(Locale.getDefault(), "%.1fHz", value);
            else
                return String.format(Locale.getDefault(), "%.0fHz", value);
        }
    }

    /**
     * Frequency formatter for spectrogram bins, linear or logarithmic
     */
    public static final class LogFrequencyFormatter extends LabelProviderBase {
        /**
         * Nyquist is half the sample rate, and the bin width is Nyquist divided by the bin count.
         */
        public final double nyquist;
        public final double binWidth;
        /**
         * logFactor = ln(nyquist) / nyquist makes exp(v * logFactor) map an axis value of 0 to 1
         * Hz and an axis value of nyquist to nyquist Hz.
         */
        public final double logFactor;
        public final boolean logScale;

        public LogFrequencyFormatter(int sampleRateHz, int nBins, boolean logScale) {
            nyquist = sampleRateHz / 2.0;
            binWidth = nyquist / nBins;
            logFactor = Math.log(nyquist) / nyquist;
            this.logScale = logScale;
        }

        @Override
        public final CharSequence formatLabel(double value) {
            // Labels mark bin centres: half a bin is added, then the log mapping applies and the
            // result is capped at Nyquist. At 80 Hz with 40 bins, value 20 gives 20.5, which shows
            // as "21Hz" on a linear scale or exp(20.5 * 0.0922) ≈ "6.6Hz" on a log scale.
            double freq = binWidth / 2.0 + value;
            if (logScale) freq = Math.exp(freq * logFactor);
            if (freq > nyquist) freq = nyquist;
            if (freq >= 1000)
                return String.format(Locale.getDefault(), "%.1fkHz", freq / 1000);
            else if (freq < 10)
                return String.format(Locale.getDefault(), "%.1fHz", freq);
            else
                return String.format(Locale.getDefault(), "%.0fHz", freq);
        }
    }

    /**
     * Formats Stockwell transform rows as their frequencies
     */
    public static final class StockwellFrequencyFormatter extends LabelProviderBase {
        public final IterativeStockwellTransform transform;

        public StockwellFrequencyFormatter(IterativeStockwellTransform trans) {
            transform = trans;
        }

        @Override
        public final CharSequence formatLabel(double value) {
            // The axis value is truncated to a row index. Rows outside 0 to nRows - 1, or a
            // missing transform, show "-"; otherwise the row's frequency is formatted like
            // HertzLabelFormatter.
            int iVal = (int) value;
            double freq;
            if (transform != null && iVal >= 0 && iVal < transform.nRows)
                freq = transform.frequencies[iVal];
            else
               return "-";

            if (freq >= 1000)
                return String.format(Locale.getDefault(), "%.1fkHz", freq / 1000);
            else if (freq < 10)
                return String.format(Locale.getDefault(), "%.1fHz", freq);
            else
                return String.format(Locale.getDefault(), "%.0fHz", freq);
        }
    }


    /**
     * EdgeTickProvider - marks the first, last and middle tick labels
     */
    public static final class EdgeTickProvider extends DefaultTickProvider {

        @Override
        public final void addDivisionCounts(DoubleValues values, IntegerValues flags) {
            // After the base class fills the flags, the first and last get 5 and the middle gets
            // 4. For example, with 7 flags, entries 0 and 6 get 5 and entry 3 gets 4. At least one
            // flag must exist.
            super.addDivisionCounts(values, flags); // calculates base labels
            int n = flags.size();
            flags.set(0, 5);
            flags.set(n - 1, 5);
            flags.set(n / 2, 4);
        }
    }

    /**
     * LogTickProvider - tick marks for a linear or logarithmic frequency scale
     */
    public static final class LogTickProvider extends DefaultTickProvider {
        public final double logFactor;
        public final boolean logScale;

        /**
         * Uses the same logFactor as LogFrequencyFormatter, so its ticks land on the positions
         * those labels describe.
         */
        public LogTickProvider(int sampleRateHz, boolean logScale) {
            double nyquist = sampleRateHz / 2.0;
            logFactor = Math.log(nyquist) / nyquist;
            this.logScale = logScale;
        }


        @Override
        public final void addDivisionCounts(DoubleValues values, IntegerValues flags) {
            // Flags the edges and middle exactly as EdgeTickProvider does.
            super.addDivisionCounts(values, flags);
            int n = flags.size();
            flags.set(0, 5);
            flags.set(n - 1, 5);
            flags.set(n / 2, 4);
        }

        @Override
        public final void generateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
            // Ascending tables of tick frequencies: tb5 is the finer set, tb22 the coarser. The
            // loop stops at the first entry past the range, so each table must stay sorted.
            double[] tb5 = {0.2, 0.25, 0.32, 0.4, 0.5, 0.63, 0.8, 1, 1.2, 1.6, 2.0, 2.5, 3.2, 4.0, 5.0, 6.3, 8.0,
                    10, 12.5, 16, 20, 25, 31.5, 40, 50, 63, 80, 100, 125, 160,
                    200, 250, 315, 400, 500, 630, 800, 1000, 1250, 1600,
                    2000, 2500, 3150, 4000, 5000, 6300, 8000, 10000, 12500, 16000, 20000, 25000};

            final double[] tb22 = {1, 2, 4, 8, 16, 32.5, 63, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

            double scaledMin = rangeMin, scaledMax = rangeMax;
            double[] table;
            int cnt = 0;
            if (logScale) {
                double unscaledMin = Math.exp(scaledMin * logFactor);
                double unscaledMax = Math.exp(scaledMax * logFactor);
                int tbLen;
                // The range is converted back to hertz; a natural-log span over 1 (a frequency
                // ratio over about 2.72) takes the coarse table. At 80 Hz over the full 0 to 40
                // range, 1 to 40 Hz picks tb22, which gives ticks at 0, 7.5, 15.0, 22.6, 30.1 and
                // 37.7, and the loop stops at 63 Hz.
                if ((float) (Math.log(unscaledMax) - Math.log(unscaledMin)) > 1) {
                    tbLen = tb22.length;
                    table = tb22;
                } else {
                    tbLen = tb5.length;
                    table = tb5;
                }
                // A 100-slot buffer holds the ticks in range, which is more than either table has
                // entries.
                double[] tb = new double[100];

                for (int i = 0; i < tbLen; i++) {
                    double freq = Math.log(table[i]) / logFactor;
                    if (freq > scaledMax) break;
                    if (freq < scaledMin) continue;
                    tb[cnt++] = freq;
                }
                majorTicks.add(tb, 0, cnt);
                // The range maximum is always added as a major tick, so the log branch leaves at
                // least one tick.
                majorTicks.add(scaledMax);
            } else {

                // Linear ticks fall at whole multiples of a tenth of the span, never below 1, so 0
                // to 40 gives 0, 4, up to 40, and 0 to 5 gives steps of 1. At most 100 multiples
                // are tried.
                float delta = (int) ((scaledMax - scaledMin) / 10);

                if (delta < 1)
                    delta = 1;

                for (int i = 0; i < 100; i++) {
                    double freq = delta * i;
                    if (freq > scaledMax) break;
                    if (freq < scaledMin) continue;
                    majorTicks.add(freq);
                }
            }
            cnt = majorTicks.size();
            // If nothing fell in range, a major tick goes at the midpoint and minor ticks go at
            // the other tenths; the code then falls through to add both ends.
            if (cnt == 0) {
                double delta = (rangeMax - rangeMin) / 10.0;
                majorTicks.add(5.0 * delta + rangeMin);
                double currentTickValue = rangeMin;
                for (int i = 0; i < 10; i++) {
                    currentTickValue += delta;
                    if (i != 4)
                        minorTicks.add(currentTickValue);
                }

            } else if (cnt != 1) {
                return;
            }
            majorTicks.add(rangeMin);
            majorTicks.add(rangeMax);
        }

    }

    /**
     * CountLabelFormatter - waveform axis labels as sample counts
     */
    public static final class CountLabelFormatter extends LabelProviderBase {
        @Override
        public final CharSequence formatLabel(double value) {
            // The axis value is scaled by 8 * 1024 * 1024. For example, 0.0001 gives "838", 0.01
            // gives 83886, which shows as "81.9k", and 0.5 gives "4.0M". Since Java saturates the
            // int cast, values at or above 256 show "2048M".
            int val = (int) (value * 1024 * 1024 * 8);
            if (Math.abs(val) < 1024)
                return String.format(Locale.getDefault(), "%d", val);
            else if (Math.abs(val) < 1024 * 1024) {
                double v = (double) val / 1024;
                if (Math.abs(v) < 100)
                    return String.format(Locale.getDefault(), "%.1fk", v);
                return String.format(Locale.getDefault(), "%.0fk", v);
            }
            double v = (double) val / (1024 * 1024);
            if (Math.abs(v) < 100)
                return String.format(Locale.getDefault(), "%.1fM", v);
            return String.format(Locale.getDefault(), "%.0fM", v);
        }
    }

    /**
     * Time Label Formatter for time axes; values are in microseconds
     */
    public static final class TimeAxisLabelFormatter extends LabelProviderBase {
        public final SimpleDateFormat timeFormat;

        public TimeAxisLabelFormatter() {
            // Clock labels use a fixed pattern in UTC, so time-zone offsets are never added.
            timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final CharSequence formatLabel(double v) {
            // When the axis span is at most 5,000,000 µs (5 s), the label shows seconds within the
            // minute, so 125,500,000 gives " 5.500". Wider spans show the time of day: the same
            // value is 125,500 ms, giving "00:02:05".
            return
                    (Guard.toDouble(axis.getXValues().getSpan()) <= 5000000) ?
                            String.format(Locale.getDefault(), "%6.3f", (v / 1000000.0) % 60) :
                            timeFormat.format((long) v / 1000);

        }
    }
    /** END Helper Classes */

    //======================================================================================
    // ===== Axis Methods =====
    //======================================================================================

    /**
     * Updates the spectrogram frequency axis for a new sample rate
     * @param lSampleRateHz in Hertz
     */
    public final void updateFrequencyAxis(int lSampleRateHz) {
        // Nothing changes while the model reports the same sample rate; only spectrogram axes are
        // touched afterwards. The method takes no lock, so callers such as onCreateView hold
        // graphLock themselves.
        if (recorderModel.isSameSampleRate(lSampleRateHz)) return;

        // With Stockwell, both the range and the limit are set to 0 to nRows; the row-index labels
        // need no update.
        if (recorderModel.useStockwell) {
            if (recorderModel.audioDisplayType.equals("S")) {
                if (audioYAxis != null) {
                    audioYAxis.setVisibleRangeLimit(new DoubleRange(Double.valueOf(0.0), Double.valueOf(recorderModel.stockwell.nRows)));
                    audioYAxis.setVisibleRange(new DoubleRange(Double.valueOf(0.0), Double.valueOf(recorderModel.stockwell.nRows)));
                }
            }
        } else {
            // Without Stockwell, the model's frequency range is applied with deltas of one eighth
            // and one thirty-second of the span. A new formatter and tick provider are installed,
            // because both capture the sample rate when they are built.
            if (recorderModel.audioDisplayType.equals("S")) {
                if (audioYAxis != null) {
                    audioYAxis.setVisibleRangeLimit(new DoubleRange(recorderModel.frequencyRange));
                    audioYAxis.setVisibleRange(new DoubleRange(recorderModel.frequencyRange));

                    final double monHigh = recorderModel.frequencyRange.getSpan() / 8;
                    audioYAxis.majorDelta.setValue((Comparable) Guard.requireInstance(Double.class, Double.valueOf(monHigh),
                            "Expected an instance of the %s type as Major Delta."));
                    audioYAxis.minorDelta.setValue((Comparable) Guard.requireInstance(Double.class, Double.valueOf(monHigh / 4.0),
                            "Expected an instance of the %s type as Minor Delta."));

                    audioYAxis.setTickStyle(new LogFrequencyFormatter(recorderModel.spectrumSampleRate, recorderModel.spectrumBins, recorderModel.logScale));
                    audioYAxis.setStyleProvider(new LogTickProvider(recorderModel.spectrumSampleRate, recorderModel.logScale));

                }
            }
        }
    }

}
