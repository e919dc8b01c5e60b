/*
 * Static JNI entry points for the Stockwell transform, with the native library loaded when the
 * class initializes. `init` returns a handle that each other method takes as its first argument,
 * and `init`, `update` and `run` report errors by writing into the given `AtomicInteger`.
 */
package io.valmerix.stockwell;

import java.util.concurrent.atomic.AtomicInteger;

public class IterativeStockwellTransformNative {
    static {
        System.loadLibrary("libredvox");
    }

    /**
     * `nColsOut` is a boxed `Long`, so callers can pass null; nothing on the Java side checks it.
     */
    public static native long init(
            double frequencySampleRateHz,
            double bandOrderNth,
            int bandType,
            double displayTimeS,
            int targetColsOut,
            int nColsChunks,
            int reduceRowFn,
            boolean leaveZeroPadding,
            Long nColsOut,
            AtomicInteger status);

    public static native double offsetS(long pStockwellTransform);

    public static native long offsetSamples(long pStockwellTransform);

    public static native int nCols(long pStockwellTransform);


    public static native void update(long pStockwellTransform, float[] y, int y_len, AtomicInteger status);

    public static native void run(long pStockwellTransform, AtomicInteger status);

    /**
     * Fills the caller's array; `IterativeStockwellTransform` sizes it to rows times columns.
     */
    public static native void updateOut(long pStockwellTransform, float[] out);

    public static native void reset(long pStockwellTransform);

    public static native long outBufDelta(long pStockwellTransform);

    public static native float[] frequencies(long pStockwellTransform);

    public static native IterativeStockwellState detailedState(long pStockwellTransform);

    /**
     * `IterativeStockwellTransform` stops passing the handle after this through its `freed` flag.
     */
    public static native void free(long pStockwellTransform);
}
