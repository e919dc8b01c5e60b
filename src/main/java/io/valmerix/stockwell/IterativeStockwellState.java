/*
 * Snapshot of a transform's configuration, input chunk buffer and output FIFO buffer, each held in
 * public final fields copied unchecked from constructor arguments.
 * `IterativeStockwellTransform.detailedState` obtains it from native code and then stamps
 * `instanceId`, the one mutable field. `toString` renders the whole object as indented JSON
 * through Jackson.
 */
package io.valmerix.stockwell;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;

import com.fasterxml.jackson.core.JsonProcessingException;

public class IterativeStockwellState {
    public IterativeStockwellState(
            Config config,
            ChunkedBuf inputBuf,
            FifoBuf outputBuf
    ) {
        this.config = config;
        this.inputBuf = inputBuf;
        this.outputBuf = outputBuf;
    }

    /**
     * Band type and row-reduction function are stored as integer positions, and the two accessors
     * below map them back to enum constants.
     */
    public static class Config {

        public Config(
                double frequencySampleRateHz,
                double bandOrderNth,
                int bandType,
                double displayTimeS,
                int targetColsOut,
                int reduceRowFn,
                int nColsChunks,
                int nFreqs,
                int reductionFactor,
                int nReduceChunks,
                int nColsOut
        ) {
            this.frequencySampleRateHz = frequencySampleRateHz;
            this.bandOrderNth = bandOrderNth;
            this.bandType = bandType;
            this.displayTimeS = displayTimeS;
            this.targetColsOut = targetColsOut;
            this.reduceRowFn = reduceRowFn;
            this.nColsChunks = nColsChunks;
            this.nFreqs = nFreqs;
            this.reductionFactor = reductionFactor;
            this.nReduceChunks = nReduceChunks;
            this.nColsOut = nColsOut;
        }

        public final double frequencySampleRateHz;
        public final double bandOrderNth;
        public final int bandType;
        public final double displayTimeS;
        public final int targetColsOut;
        public final int reduceRowFn;
        public final int nColsChunks;
        public final int nFreqs;
        public final int reductionFactor;
        public final int nReduceChunks;
        public final int nColsOut;

        public final IterativeStockwellTransform.BandType bandType() {
            // Position lookup: 0 gives LINEAR and 1 gives OCTAVE; any other value throws
            // `ArrayIndexOutOfBoundsException`.
            return IterativeStockwellTransform.BandType.values()[bandType];
        }
        public final IterativeStockwellTransform.ReduceRowFn reduceRowFn() {
            // 0 gives MAX, 1 MEAN, 2 SUM and 3 UNKNOWN; anything else throws
            // `ArrayIndexOutOfBoundsException`.
            return IterativeStockwellTransform.ReduceRowFn.values()[reduceRowFn];
        }
    }


    /**
     * Counters for the input buffer, stored exactly as given with no range or consistency checks.
     */
    public static class ChunkedBuf {
        public final int start;
        public final int size;
        public final int nColsChunk;
        public final int nBuf;
        public final int nColsProvided;
        public final int nColsConsumed;

        public ChunkedBuf(
                int start,
                int size,
                int nColsChunk,
                int nBuf,
                int nColsProvided,
                int nColsConsumed
        ) {
            this.start = start;
            this.size = size;
            this.nColsChunk = nColsChunk;
            this.nBuf = nBuf;
            this.nColsProvided = nColsProvided;
            this.nColsConsumed = nColsConsumed;
        }
    }


    /**
     * Output buffer dimensions and counters, plus the `ownsBuf` flag, all recorded as given.
     */
    public static class FifoBuf {
        public final int nRows;
        public final int nCols;
        public final int lenCols;
        public final int nColsProvided;
        public final int nColsConsumed;
        public final boolean ownsBuf;

        public FifoBuf(
                int nRows,
                int nCols,
                int lenCols,
                int nColsProvided,
                int nColsConsumed,
                boolean ownsBuf
        ) {
            this.nRows = nRows;
            this.nCols = nCols;
            this.lenCols = lenCols;
            this.nColsProvided = nColsProvided;
            this.nColsConsumed = nColsConsumed;
            this.ownsBuf = ownsBuf;
        }
    }



    public final Config config;
    public final ChunkedBuf inputBuf;
    public final FifoBuf outputBuf;
    /**
     * Stays empty unless `IterativeStockwellTransform.detailedState` sets it, so a state built any
     * other way prints "".
     */
    public String instanceId = "";

    @Override
    public String toString() {
        try {
            // A fresh mapper per call keeps the indentation change local to this call.
            final var ctx = new ObjectMapper();
            SerializationConfig context = ctx.getSerializationConfig();
            final boolean features = context.isEnabled(SerializationFeature.INDENT_OUTPUT);
            // `with` returns a new config rather than changing the current one, so `setConfig`
            // below is what makes the indentation take effect.
            if (!features) {
                // Rebuild the context with indented output enabled
                context = context.with(SerializationFeature.INDENT_OUTPUT);
            }
            ctx.setConfig(context);
            // Serializes the public fields, nested buffers and config included.
            return ctx.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // A formatting failure is returned as text, so `toString` does not throw
            // `JsonProcessingException`.
            return String.format("Error formatting state: %s", e);
        }
    }
}
