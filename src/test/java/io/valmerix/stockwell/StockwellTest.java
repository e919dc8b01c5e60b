/*
 * Runs the native Fftw wrapper and IterativeStockwellTransform on synthetic sines. The tests check
 * where peaks land, how the row-major output in primitive_out is laid out, column counts and
 * offsets, and that bad arguments or misuse come back as exceptions. Those exceptions carry the
 * name of an IterativeStockwellError value, or a message about a freed pointer.
 */
package io.valmerix.stockwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The JVM lets one class loader load the native library: every test that uses it runs in
// Robolectric's sandbox, as the app's own tests do.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockwellTest {

    /**
     * Gives y[i] = amplitude·sin(2πf·i/fs) for i from 0 to n−1.
     */
    private static float[] sine(int n, double fs, double f, double amplitude) {
        float[] y = new float[n];
        for (int i = 0; i < n; i++) y[i] = (float) (amplitude * Math.sin(2 * Math.PI * f * i / fs));
        return y;
    }

    /**
     * The chunk size must be a power of two and the band order above 0.5, as the error test shows.
     */
    private static IterativeStockwellTransform transform(double bandOrder, int chunk) throws IterativeStockwellException {
        // 80 Hz, 1/3-octave rows, 12.8 s shown on about 100 columns
        return new IterativeStockwellTransform(80, bandOrder, IterativeStockwellTransform.BandType.OCTAVE, 12.8, 100,
                chunk, IterativeStockwellTransform.ReduceRowFn.MEAN, false, null);
    }

    @Test
    public void fftPeaksInTheSineBin() {
        // Try-with-resources closes the native plan. With 256 samples at 256 Hz each bin is 1 Hz
        // wide, so 37 Hz lands in bin 37. Its magnitude is N·A/2 = 256·1/2 = 128.
        try (Fftw fftw = new Fftw(256)) {
            fftw.fft(sine(256, 256, 37, 1));
            int peak = 0;
            for (int k = 1; k < fftw.nOut; k++) if (fftw.out[k] > fftw.out[peak]) peak = k;
            assertEquals(37, peak);
            assertEquals(128, fftw.out[peak], 0.01);
        }
        // 1000 is not a power of two, so the constructor throws.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new Fftw(1000));
        assertTrue(e.getMessage(), e.getMessage().endsWith("BadPowerOfTwo"));
    }

    @Test
    public void stockwellPeaksInTheSineRow() throws Exception {
        IterativeStockwellTransform t = transform(3, 1024);
        // 1024 samples at 80 Hz on 100 target columns: 8 samples a column, 128 columns
        assertEquals(128, t.nCols);
        t.update(sine(1024, 80, 16, 1000), 1024);
        t.run();
        // One run yields 128 new columns. updateOut takes them and brings the pending count back
        // to 0.
        assertEquals(128, t.outBufDelta());
        float[] range = t.updateOut();
        assertEquals(0, t.outBufDelta());
        // the columns lag half a chunk: the newest is the chunk's middle
        assertEquals(-512, t.offsetSamples());
        int middle = t.nCols - 1, peak = 0;
        // Finds the strongest row in the newest column; cell (r, c) sits at r·nCols + c.
        for (int r = 1; r < t.nRows; r++) {
            if (t.primitive_out[r * t.nCols + middle] > t.primitive_out[peak * t.nCols + middle]) peak = r;
        }
        assertEquals(16, t.frequencies[peak], 1e-3);
        // amplitude 1000 is 60 dB above full scale (120)
        assertEquals(180, t.primitive_out[peak * t.nCols + middle], 0.5);
        // The upper bound of the returned range is at least the peak.
        assertTrue(range[1] >= t.primitive_out[peak * t.nCols + middle]);
        IterativeStockwellState state = t.detailedState();
        // All 1024 input samples were consumed, and the reduction factor of 8 matches 1024 / 128
        // samples per column.
        assertEquals(1024, state.inputBuf.nColsConsumed);
        assertTrue(state.toString().contains("\"reductionFactor\" : 8"));
        t.free();
    }

    @Test
    public void badArgumentsAndMisuseComeBackAsErrors() throws Exception {
        IterativeStockwellException e = assertThrows(IterativeStockwellException.class, () -> transform(3, 1000));
        assertEquals(IterativeStockwellError.STOCKWELL_CONFIG_INIT_TARGET_CHUNK_NOT_POW2.name(), e.getMessage());
        e = assertThrows(IterativeStockwellException.class, () -> transform(0.5, 1024));
        assertEquals(IterativeStockwellError.STOCKWELL_CONFIG_INIT_BAND_ORDER_NTH_LTE_0_5.name(), e.getMessage());

        IterativeStockwellTransform t = transform(3, 1024);
        // run before any update has no input to take.
        e = assertThrows(IterativeStockwellException.class, t::run);
        assertEquals(IterativeStockwellError.CHUNKED_BUF_NEXT_UNDERFLOW.name(), e.getMessage());
        t.free();
        // After free, both run and close throw.
        RuntimeException freed = assertThrows(RuntimeException.class, t::run);
        assertTrue(freed.getMessage(), freed.getMessage().startsWith("Attempting to use previously freed pointer in run"));
        assertThrows(RuntimeException.class, t::close);
    }
}
