package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Runs in Robolectric's default sandbox because the Stockwell transform loads the native library.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GraphSeriesTest {

    @Test
    public void liveSamplesReachTheGraphSeries() {
        RecorderViewModel model = new RecorderViewModel();
        int rate = 80, read = 64, total = 70 * rate;
        for (int n = 0; n < total; n += read) {
            // as the recorder hands it on: the decimator's whole working array, its first 64 samples new
            float[] y = new float[read * 48000 / rate];
            for (int i = 0; i < read; i++) y[i] = (float) (1000 * Math.sin(2 * Math.PI * 10 * (n + i) / rate));
            model.updateGraph(rate, true, n * 12500L, y, null);
        }
        int sent = (total + read - 1) / read * read;
        // the waveform line holds the last minute's samples at their times, and the time axes follow it
        assertEquals(60 * rate, model.waveformData.getCount());
        assertEquals((sent - 1) * 12500.0, model.waveformData.getXValues().getValueAt(60 * rate - 1), 1e-6);
        assertEquals(model.waveform[100], model.waveformData.getYValues().getValueAt(100), 0);
        assertEquals(sent * 12500.0, model.timeRange.getMaxDouble(), 1e-6);
        assertEquals(sent * 12500.0 - 60e6, model.timeRange.getMinDouble(), 1e-6);
        // the spectrum's columns stand at the rows' frequencies, the loudest nearest 10 Hz
        int best = 0;
        for (int i = 0; i < model.fftData.getCount(); i++) {
            if (model.fftData.getYValues().getValueAt(i) > model.fftData.getYValues().getValueAt(best)) best = i;
        }
        assertEquals(10, model.fftData.getXValues().getValueAt(best), 2);
        // the spectrogram heatmap holds the transform's output, rows over columns, ending at the newest sample
        int cols = model.stockwell.nCols, last = model.stockwell.nRows * cols - 1;
        assertEquals(cols, model.spectrogramData.getXSize());
        assertEquals(model.spectrum[last], model.spectrogramData.getZValues().getValueAt(last), 0);
        assertEquals(sent * 12500.0 - 60e6, model.spectrogramData.getXStart(), 1);
    }
}
