// Stand-in for TensorFlow Lite Support's TensorAudio (AAR-only library): a ring buffer of the newest
// audio samples (interleaved channels) that a classifier takes as its input.
package org.tensorflow.lite.support.audio;

import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public class TensorAudio {
    private final TensorAudioFormat format;
    private final float[] buffer;
    private int nextIndex;

    private TensorAudio(TensorAudioFormat format, int sampleCounts) {
        this.format = format;
        buffer = new float[sampleCounts * format.getChannels()];
    }

    public static TensorAudio create(TensorAudioFormat format, int sampleCounts) {
        return new TensorAudio(format, sampleCounts);
    }

    public void load(float[] src) {
        load(src, 0, src.length);
    }

    /** Appends the samples; when they outgrow the buffer the oldest ones are dropped. */
    public void load(float[] src, int offsetInFloat, int sizeInFloat) {
        if (sizeInFloat % format.getChannels() != 0) {
            throw new IllegalArgumentException(String.format("Size (%d) needs to be a multiplier of the number of channels (%d)",
                    sizeInFloat, format.getChannels()));
        }
        if (offsetInFloat + sizeInFloat > src.length) {
            throw new IllegalArgumentException(String.format("Index out of range. offset (%d) + size (%d) should <= newData.length (%d)",
                    offsetInFloat, sizeInFloat, src.length));
        }
        if (sizeInFloat > buffer.length) {
            offsetInFloat += sizeInFloat - buffer.length;
            sizeInFloat = buffer.length;
        }
        for (int i = 0; i < sizeInFloat; i++) {
            buffer[nextIndex] = src[offsetInFloat + i];
            nextIndex = (nextIndex + 1) % buffer.length;
        }
    }

    /** The samples oldest first. */
    public TensorBuffer getTensorBuffer() {
        final float[] ordered = new float[buffer.length];
        System.arraycopy(buffer, nextIndex, ordered, 0, buffer.length - nextIndex);
        System.arraycopy(buffer, 0, ordered, buffer.length - nextIndex, nextIndex);
        return new TensorBuffer() {
            @Override
            public float[] getFloatArray() {
                return ordered;
            }
        };
    }

    public TensorAudioFormat getFormat() {
        return format;
    }

    public static final class TensorAudioFormat {
        private final int channels;
        private final int sampleRate;

        private TensorAudioFormat(int channels, int sampleRate) {
            this.channels = channels;
            this.sampleRate = sampleRate;
        }

        public static Builder builder() {
            return new Builder();
        }

        public int getChannels() {
            return channels;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public static final class Builder {
            private int channels = 1;
            private int sampleRate;

            public Builder setChannels(int channels) {
                this.channels = channels;
                return this;
            }

            public Builder setSampleRate(int sampleRate) {
                this.sampleRate = sampleRate;
                return this;
            }

            public TensorAudioFormat build() {
                if (channels <= 0 || sampleRate <= 0) throw new IllegalArgumentException("channels and sample rate must be positive");
                return new TensorAudioFormat(channels, sampleRate);
            }
        }
    }
}
