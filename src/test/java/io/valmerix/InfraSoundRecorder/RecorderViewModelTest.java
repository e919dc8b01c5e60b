package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Runs in Robolectric's sandbox because the Stockwell transform loads the native library.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecorderViewModelTest {

    private static float[] sine(int n, int from, double fs, double f) {
        float[] y = new float[n];
        for (int i = 0; i < n; i++) y[i] = (float) (1000 * Math.sin(2 * Math.PI * f * (from + i) / fs));
        return y;
    }

    @Test
    public void liveAudioKeepsTheLastMinuteAndItsSpectrogram() {
        RecorderViewModel model = new RecorderViewModel();
        int rate = 80, read = 64;
        for (int n = 0; n < 70 * rate; n += read) {
            // as the recorder hands it on: the decimator's whole working array, its first 64 samples new
            model.updateGraph(rate, true, n * 12500L, Arrays.copyOf(sine(read, n, rate, 1), read * 48000 / rate), null);
        }
        assertEquals(60 * rate, model.waveformCount);
        assertNotNull(model.spectrum);
        // the loudest row of the newest column is the one nearest 1 Hz
        int cols = model.stockwell.nCols, best = 0;
        for (int r = 0; r < model.stockwell.nRows; r++) {
            if (model.spectrum[r * cols + cols - 1] > model.spectrum[best * cols + cols - 1]) best = r;
        }
        for (float f : model.stockwell.frequencies) {
            assertTrue(Math.abs(model.stockwell.frequencies[best] - 1) <= Math.abs(f - 1));
        }
        // across the edges of the 1024-sample chunks (128 columns) the rows 10 Hz or more above it stay 50 dB below it
        for (int c = cols - 400; c < cols; c++) {
            for (int r = 0; r < model.stockwell.nRows; r++) {
                if (model.stockwell.frequencies[r] >= 11) assertTrue(model.spectrum[r * cols + c] < model.spectrum[best * cols + c] - 50);
            }
        }
        // a new rate starts the graph over
        model.updateGraph(800, true, 0, new float[16 * 60], null);
        assertEquals(16, model.waveformCount);
    }
}
