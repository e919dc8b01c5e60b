package io.valmerix.InfraSoundRecorder;

import android.media.AudioTimestamp;

import classifier.ClassifierSession;
import classification.ResultConsumer;

import floatbuffer.FloatChunkIterator;
import floatbuffer.FloatRingBuffer;

import io.valmerix.config.ModelConfig;

import org.tensorflow.lite.support.audio.TensorAudio;
import org.tensorflow.lite.task.audio.classifier.AudioClassifier;

/**
 * Decimates one block at a time from currentRateHz down to previousRateHz. When a session is set,
 * the 16 kHz stage is also fed to the classifier. Filter state is static and carries over between
 * calls, so one stream's blocks must arrive in order.
 */
public final class AudioDecimator {
    // Decimation filters: 16 cascaded biquad sections, three coefficients per section
    // (only the two feedback coefficients are read). Every section uses the numerator
    // 1 + 2z^-1 + z^-2; the overall gain is applied once per sample.

    // Decimate by 10
    public static final double[] decimate10Coeffs = {
        1.0, -1.832813662070813, 0.8418196544142287, 1.0, -1.841861802961561, 0.8647602647361328, 1.0, -1.864870199213531, 0.9080449199061605, 1.0, -1.908086739981569, 0.9668430356254328,
        1.0, -1.832813662070813, 0.8418196544142287, 1.0, -1.841861802961561, 0.8647602647361328, 1.0, -1.864870199213531, 0.9080449199061605, 1.0, -1.908086739981569, 0.9668430356254328,
        1.0, -1.832813662070813, 0.8418196544142287, 1.0, -1.841861802961561, 0.8647602647361328, 1.0, -1.864870199213531, 0.9080449199061605, 1.0, -1.908086739981569, 0.9668430356254328,
        1.0, -1.832813662070813, 0.8418196544142287, 1.0, -1.841861802961561, 0.8647602647361328, 1.0, -1.864870199213531, 0.9080449199061605, 1.0, -1.908086739981569, 0.9668430356254328
    };
    /**
     * Applied once, after all 16 sections. The sections are unscaled (each numerator sums to 4 at
     * DC), the cascade runs in double, and this factor brings the result back down.
     */
    private static final double decimate10Gain = 1.743923562284387e-35;

    // Decimate by 3
    public static final double[] decimate3Coeffs = {
        1.0, -1.47649118850022, 0.5605809602819781, 1.0, -1.406636071505978, 0.6236025203685212, 1.0, -1.319992941503046, 0.7412656402767218, 1.0, -1.303086059356575, 0.9035739806229215,
        1.0, -1.47649118850022, 0.5605809602819781, 1.0, -1.406636071505978, 0.6236025203685212, 1.0, -1.319992941503046, 0.7412656402767218, 1.0, -1.303086059356575, 0.9035739806229215,
        1.0, -1.47649118850022, 0.5605809602819781, 1.0, -1.406636071505978, 0.6236025203685212, 1.0, -1.319992941503046, 0.7412656402767218, 1.0, -1.303086059356575, 0.9035739806229215,
        1.0, -1.47649118850022, 0.5605809602819781, 1.0, -1.406636071505978, 0.6236025203685212, 1.0, -1.319992941503046, 0.7412656402767218, 1.0, -1.303086059356575, 0.9035739806229215
    };
    private static final double decimate3Gain = 1.056461126211203e-19;

    // Decimate by 2
    public static final double[] decimate2Coeffs = {
        1.0, -1.245950384157295, 0.4156411920293699, 1.0, -1.0660866359349, 0.5061294047625937, 1.0, -0.8069262181832874, 0.6675230208619675, 1.0, -0.6359001779089846, 0.8772630399587621,
        1.0, -1.245950384157295, 0.4156411920293699, 1.0, -1.0660866359349, 0.5061294047625937, 1.0, -0.8069262181832874, 0.6675230208619675, 1.0, -0.6359001779089846, 0.8772630399587621,
        1.0, -1.245950384157295, 0.4156411920293699, 1.0, -1.0660866359349, 0.5061294047625937, 1.0, -0.8069262181832874, 0.6675230208619675, 1.0, -0.6359001779089846, 0.8772630399587621,
        1.0, -1.245950384157295, 0.4156411920293699, 1.0, -1.0660866359349, 0.5061294047625937, 1.0, -0.8069262181832874, 0.6675230208619675, 1.0, -0.6359001779089846, 0.8772630399587621
    };
    private static final double decimate2Gain = 9.428592567932713e-15;

    // Filter state, one row per cascaded decimation stage (two delay values used per biquad section)
    public static final double[][] filterStates = new double[4][48];

    // Scratch buffer for the first decimation stage; later stages alternate with the input array
    public static float[] scratchBuffer;

    // Target rate of the decimation chain
    public static int previousRateHz;
    /**
     * Frame position that corresponds to baseTimeMicros. It advances by the input block length
     * after each classified block.
     */
    public static long startFrame;
    public static long baseTimeMicros;

    /**
     * Null turns classification off, leaving only the rate chain.
     */
    public static ClassifierSession session;

    // Rate of the incoming audio
    public static int currentRateHz;

    /**
     * Example with 48000 Hz in and previousRateHz 80: delta 47920 gives /3 = 16000, 15920 gives /2
     * = 8000, 7920 gives /10 = 800, 720 gives /10 = 80, then delta 0 returns. That is four stages,
     * one per filterStates row; a fifth stage would index past them. A target off this chain, such
     * as 100, also ends at 80 Hz. From the second stage on, the input array is overwritten.
     */
    public static float[] processAudio(final float[] input, final AudioTimestamp timestamp) {
        int targetLength = input.length;
        int rateHz = currentRateHz;
        float[] data = input;
        int filterIdx = 0;

        while (true) {
            final int targetRateHz = previousRateHz;
            int delta = rateHz - targetRateHz;
            final ClassifierSession activeSession = session;

            if (activeSession != null) {
                // The classifier sees a block only when this stage's rate is exactly 16000 Hz.
                if (rateHz == 16000) {
                    // Classification runs on the 16 kHz stream; frames are counted at 48 kHz (20833 ns each)
                    final long absoluteMicros =
                        (timestamp.nanoTime - (timestamp.framePosition - startFrame) * 20833L) / 1000L + baseTimeMicros;

                    // Set once per session. Later result times come from sample counts, not from
                    // timestamps.
                    if (activeSession.startMicros == null) {
                        activeSession.startMicros = absoluteMicros;
                    }

                    final FloatChunkIterator chunkIterator = activeSession.chunkIterator;
                    final FloatRingBuffer ringBuffer = chunkIterator.buffer;
                    if (targetLength < 0 || targetLength > data.length) {
                        throw new IllegalArgumentException("size is not within the bounds of the provided samples");
                    }
                    // Capacity is checked against targetLength, not the whole array, which can be
                    // longer once scratchBuffer has grown. Only targetLength samples are
                    // copied.
                    final int required = ringBuffer.length + targetLength;
                    final float[] ringData = ringBuffer.samples;
                    if (required > ringData.length) {
                        throw new RuntimeException("Buffer overflow");
                    }
                    for (int k = 0; k < targetLength; k++) {
                        // Appends after the last stored sample, wrapping modulo the ring size;
                        // start is not moved here.
                        ringData[(ringBuffer.start + ringBuffer.length + k) % ringData.length] = data[k];
                    }
                    ringBuffer.length += targetLength;

                    while (chunkIterator.hasNext()) {
                        final AudioClassifier classifier = activeSession.classifier;
                        final TensorAudio tensorAudio = classifier.createInputTensorAudio();
                        final float[] chunkData = chunkIterator.next();
                        // The chunk goes into the classifier input, which keeps only the newest samples
                        tensorAudio.load(chunkData);

                        final Iterable results = classifier.classify(tensorAudio);
                        final long startMicros = activeSession.startMicros;
                        final double samplesProcessed = activeSession.samplesProcessed;
                        final ModelConfig config = activeSession.config;
                        // Session start plus the samples consumed so far at the model rate. For
                        // example, 32000 samples at 16000 Hz gives start + 2000000 µs.
                        // samplesProcessed advances by samplesPerHop only after the results are
                        // delivered.
                        final long resultMicros =
                            startMicros + (long) (samplesProcessed / config.inputSampleRate.value() * 1E06);

                        results.forEach(new ResultConsumer(activeSession, resultMicros));

                        activeSession.samplesProcessed += (long) config.samplesPerHop;
                    }

                    // Counted in undecimated input frames, matching the 48 kHz frame clock used
                    // above.
                    startFrame += (long) input.length;

                    // Target above 16 kHz: hand back the original audio
                    if (delta < 0) {
                        data = input;
                    }
                } else if (targetRateHz == 48000 && delta == 0) {
                    // Still decimate 48 kHz audio down to 16 kHz for the classifier
                    delta = 32000;
                }
            }

            // Stops at or below the target; an overshoot (negative delta) also ends the chain
            // here.
            if (delta <= 0) {
                return data;
            }

            // Determine decimation factor and filter parameters
            final double[] coeffs;
            final int decimationFactor;
            final double gain;
            if (delta >= 32000) {
                coeffs = decimate3Coeffs;
                rateHz /= 3;
                targetLength /= 3;
                decimationFactor = 3;
                gain = decimate3Gain;
            } else if (delta >= 8000) {
                coeffs = decimate2Coeffs;
                rateHz /= 2;
                targetLength /= 2;
                decimationFactor = 2;
                gain = decimate2Gain;
            } else {
                coeffs = decimate10Coeffs;
                rateHz /= 10;
                targetLength /= 10;
                decimationFactor = 10;
                gain = decimate10Gain;
            }

            final float[] output;
            if (data == input) {
                // First stage uses the scratch buffer
                if (scratchBuffer == null || targetLength > scratchBuffer.length) {
                    // Only ever grown, never shrunk.
                    scratchBuffer = new float[targetLength];
                }
                output = scratchBuffer;
            } else {
                // Later stages write back into the input array
                output = input;
            }

            // One row per stage index, not per factor. The stage sequence must stay the same from
            // block to block or state is mixed.
            final double[] state = filterStates[filterIdx];
            int samplesSkipped = 0;
            int outputIdx = 0;

            for (int i = 0; i < data.length; i++) {
                double x0 = data[i];
                double sample = 0.0;

                // Run every sample through all biquad sections
                for (int k = 0; k < 48; k += 3) {
                    // Direct form II: w = x − a1·w1 − a2·w2, y = w + 2·w1 + w2. state[k] and
                    // state[k+1] hold w1 and w2; state[k+2] is never touched.
                    final double y0 = x0 - coeffs[k + 1] * state[k] - coeffs[k + 2] * state[k + 1];
                    sample = 2.0 * state[k] + y0 + state[k + 1];
                    state[k + 1] = state[k];
                    state[k] = y0;
                    x0 = sample;
                }
                sample *= gain;

                // Only output decimated samples
                if (++samplesSkipped == decimationFactor) {
                    final int nextIdx = outputIdx + 1;
                    output[outputIdx] = (float) sample;
                    if (nextIdx >= targetLength) {
                        break;
                    }
                    outputIdx = nextIdx;
                    samplesSkipped = 0;
                }
            }

            filterIdx++;
            data = output;
        }
    }
}
