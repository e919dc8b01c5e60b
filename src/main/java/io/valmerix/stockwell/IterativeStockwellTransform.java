/*
 * Owns one native Stockwell transform handle and guards its use. The constructor passes enum
 * positions and a status integer to native init, turns a nonzero status into an exception, then
 * reads the frequency list and column count to size the output arrays. Every later method first
 * calls `checkPointer`, which rejects use after `free`. Calls that report status are followed by
 * `checkStatus`. `updateOut` copies the native result into both output arrays and returns its
 * minimum and maximum.
 */
package io.valmerix.stockwell;

import text.StorageSpaceValidator;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class IterativeStockwellTransform implements AutoCloseable {
    public enum BandType {
        LINEAR,
        OCTAVE,
    }

    public enum ReduceRowFn {
        MAX,
        MEAN,
        SUM,
        UNKNOWN,
    }

    // Identifies this instance in error messages and in its detailed state.
    private final String instanceId = UUID.randomUUID().toString();
    /**
     * Set only by `free`. Because `free` itself calls `checkPointer`, a second `free` or `close`
     * throws.
     */
    private boolean freed = false;
    /**
     * One status slot shared by every native call that reports errors; native code writes a code
     * and `checkStatus` reads it.
     */
    private final AtomicInteger status = new AtomicInteger(0);
    private void checkPointer(String methodTried) {
        if (this.freed) {
            throw new RuntimeException(StorageSpaceValidator.concat("Attempting to use previously freed pointer in ", methodTried, " (", this.instanceId, ")"));
        }
    }
    private void checkStatus() throws IterativeStockwellException {
        final long st = (long) this.status.get();
        if (st > 0) {
            // Cleared before throwing so the next call does not rethrow the same stale code.
            this.status.set(0);
            throw new IterativeStockwellException(IterativeStockwellError.idx(st));
        }
    }

    public final long pStockwellTransform;
    public final float[] primitive_out;
    public final Float[] out;

    public final float[] frequencies;
    public final int nRows;
    public final int nCols;

    public IterativeStockwellTransform(
            double frequencySampleRateHz,
            double bandOrderNth,
            BandType bandType,
            double displayTimeS,
            int targetColsOut,
            int nColsChunks,
            ReduceRowFn reduceRowFn,
            boolean leaveZeroPadding,
            Long nColsOut) throws IterativeStockwellException {
        // Enums cross the boundary as ordinals, matching the position lookups in
        // `IterativeStockwellState.Config`.
        this.pStockwellTransform = IterativeStockwellTransformNative.init(
                frequencySampleRateHz,
                bandOrderNth,
                bandType.ordinal(),
                displayTimeS,
                targetColsOut,
                nColsChunks,
                reduceRowFn.ordinal(),
                leaveZeroPadding,
                nColsOut,
                this.status
        );

        // Checked before the handle is queried, so a failed init throws before `frequencies` or
        // `nCols` are read.
        this.checkStatus();
        this.frequencies = IterativeStockwellTransformNative.frequencies(this.pStockwellTransform);
        this.nRows = frequencies.length;
        this.nCols = IterativeStockwellTransformNative.nCols(this.pStockwellTransform);
        // One float per frequency row and column; for example, 64 rows by 100 columns gives 6400
        // entries.
        this.primitive_out = new float[this.nRows * this.nCols];
        this.out = new Float[this.nRows * this.nCols];
    }

    @Override
    public void close() {
        this.free();
    }

    public final IterativeStockwellState detailedState() {
        this.checkPointer("detailedState");
        final var state = IterativeStockwellTransformNative.detailedState(this.pStockwellTransform);
        // Stamps this object's id onto the snapshot so it can be matched to error messages.
        state.instanceId = this.instanceId;
        return state;
    }

    public void free() {
        this.checkPointer("free");
        IterativeStockwellTransformNative.free(this.pStockwellTransform);
        // Marked only after the native free returns.
        this.freed = true;
    }

    public double offsetS() {
        this.checkPointer("offsetS");
        return IterativeStockwellTransformNative.offsetS(this.pStockwellTransform);
    }

    public long offsetSamples() {
        this.checkPointer("offsetSamples");
        return IterativeStockwellTransformNative.offsetSamples(this.pStockwellTransform);
    }

    public long outBufDelta() {
        this.checkPointer("outBufDelta");
        return IterativeStockwellTransformNative.outBufDelta(this.pStockwellTransform);
    }

    public void reset() {
        this.checkPointer("reset");
        IterativeStockwellTransformNative.reset(this.pStockwellTransform);
    }

    public void run() throws IterativeStockwellException {
        this.checkPointer("run");
        IterativeStockwellTransformNative.run(this.pStockwellTransform, this.status);
        this.checkStatus();
    }

    /**
     * `y_len` is passed through separately from `y.length` and is not compared to it here.
     */
    public void update(float[] y, int y_len) throws IterativeStockwellException {
        this.checkPointer("update");
        IterativeStockwellTransformNative.update(this.pStockwellTransform, y, y_len, this.status);
        this.checkStatus();
    }

    public float[] updateOut() {
        this.checkPointer("updateOut");
        IterativeStockwellTransformNative.updateOut(this.pStockwellTransform, this.primitive_out);
        // Starts from the extremes so the first value replaces both. With zero cells the method
        // returns {`MAX_VALUE`, -`MAX_VALUE`}, and NaN values are copied but never become the
        // minimum or maximum.
        float vmin = Float.MAX_VALUE;
        float vmax = -Float.MAX_VALUE;
        for (int i = 0; i < this.nRows * this.nCols; ++i) {
            final float vi = this.primitive_out[i];
            if (vi < vmin) vmin = vi;
            if (vi > vmax) vmax = vi;
            // Boxes each value, so `out` and `primitive_out` hold the same numbers after every
            // call.
            this.out[i] = vi;
        }
        // Returns a new pair each call; for example, values {2, -1, 5} give {-1, 5}.
        return new float[] { vmin, vmax };
    }
}
