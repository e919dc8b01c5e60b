/*
 * Wraps a native FFT state handle for a fixed transform size and exposes a single forward
 * transform. The constructor asks native code to build the state, reading failure from a status
 * integer that it maps to a `StockwellStatus` name. Each `fft` call writes its `nFft / 2 + 1`
 * results into the shared `out` array, overwriting the previous call. `close` or `cleanup` hands
 * the handle back to native code.
 */
package io.valmerix.stockwell;

import app.runtime.AltitudeValidator;

import java.util.concurrent.atomic.AtomicInteger;

public class Fftw implements AutoCloseable {
    /**
     * The constructor picks a constant by position from the status integer, so reordering these
     * constants changes which name an error reports; `Ok` sits at position 0, which is the success
     * code.
     */
    public enum StockwellStatus {
        Ok,
        BadPowerOfTwo,
        BadBandOrder,
        BadSampleRate,
        BadMinFrequency,
        InitState,
        BadBandType,
        InitFrequencies,
        InitFrequencyStx,
        InitSigmaStx,
        InitFftIn,
        InitFftOut,
        PrevStateBadPowerOfTwo,
        InitSigFft,
        InitGaussianProduct,
        InitIfftOut,
        InitSigFftCat,
        InitSifFftShifted,
        InitFrequencyFftPos,
        InitFrequencyFftNeg,
        InitFrequencyFft,
        InitOmegaFft,
        InitGaussianEnvelopes,
        InitStxIndices,
        InitGaussianEnvelopesIsx,
        InitTfrStx,
        InitTfrStxPower,
        InitNormIfftOut
    }

    /**
     * Opaque handle returned by `initFftwState` and passed to every native call on this object.
     */
    private final long pFftwState;
    public final int nFft;
    public final int nOut;
    public final float[] out;

    static {
        System.loadLibrary("libredvox");
    }

    public Fftw(int nFft) {
        final var status = new java.util.concurrent.atomic.AtomicInteger(0);
        pFftwState = initFftwState(nFft, status);
        // Only a positive status is an error. For example, status 1 reports "BadPowerOfTwo", and a
        // status past the last constant throws `ArrayIndexOutOfBoundsException` from the
        // `values()` lookup.
        if (status.get() > 0) {
            throw new RuntimeException(
                    AltitudeValidator.concat("Error initializing FFTW state: ", StockwellStatus.values()[status.get()].name()));
        }
        this.nFft = nFft;
        // Integer division gives the number of output bins: nFft 1024 gives 513, and nFft 7 gives
        // 4.
        this.nOut = (nFft / 2) + 1;
        this.out = new float[nOut];
    }

    private static native long initFftwState(int nFft, java.util.concurrent.atomic.AtomicInteger status);

    private static native void cleanup(long pFftwState);

    public final void cleanup() {
        cleanup(pFftwState);
    }

    private static native void fft(long pFftwState, float[] in, float[] out);

    public final void fft(float[] in) {
        // Only a lower bound is checked, so a longer input array is accepted.
        if (in.length < nFft) {
            throw new RuntimeException(java.lang.String.format("Bad input length: in.length(%d) < nFft(%d)", in.length, nFft));
        }
        fft(pFftwState, in, out);
    }

    @Override
    public void close() {
        // Lets try-with-resources release the native state.
        cleanup();
    }
}
