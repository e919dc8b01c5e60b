// Stand-in for TensorFlow Lite Task Audio's AudioClassifier (AAR-only library; no TFLite runtime
// here). It loads a placeholder model file of UTF-8 text: lines "# sample_rate=N" and "# samples=N"
// (defaults 16000 and 15600) and then one label per line. classify() scores each label from the
// input: the label's share of the input's spectral power (Hann window, FFT) in its band, the bands
// splitting 0 Hz to half the sample rate evenly in label order. Silence scores 0 everywhere. The
// options' score threshold, allow and deny lists and maximum result count apply as in the library.
package org.tensorflow.lite.task.audio.classifier;

import org.tensorflow.lite.support.audio.TensorAudio;
import org.tensorflow.lite.support.label.Category;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AudioClassifier implements Closeable {
    private final List<String> labels;
    private final TensorAudio.TensorAudioFormat format;
    private final int sampleCount;
    private final AudioClassifierOptions options;

    private AudioClassifier(List<String> labels, int sampleRate, int sampleCount, AudioClassifierOptions options) {
        this.labels = labels;
        this.format = TensorAudio.TensorAudioFormat.builder().setChannels(1).setSampleRate(sampleRate).build();
        this.sampleCount = sampleCount;
        this.options = options;
    }

    public static AudioClassifier createFromBufferAndOptions(ByteBuffer modelBuffer, AudioClassifierOptions options) {
        ByteBuffer copy = modelBuffer.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        // Any buffer holding a zero byte, as a real TFLite model does, is refused here, while the
        // library loads it; the library also refuses a buffer that is neither direct nor
        // memory-mapped, which this stub accepts.
        if (text.indexOf('\0') >= 0) throw new IllegalArgumentException("Model is not a placeholder classifier model");
        int sampleRate = 16000, samples = 15600;
        List<String> labels = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#")) {
                String[] kv = line.substring(1).trim().split("=", 2);
                if (kv.length == 2 && kv[0].trim().equals("sample_rate")) sampleRate = Integer.parseInt(kv[1].trim());
                if (kv.length == 2 && kv[0].trim().equals("samples")) samples = Integer.parseInt(kv[1].trim());
            } else if (!line.isEmpty()) {
                labels.add(line);
            }
        }
        if (labels.isEmpty()) throw new IllegalArgumentException("Model has no labels");
        return new AudioClassifier(labels, sampleRate, samples, options);
    }

    public TensorAudio createInputTensorAudio() {
        return TensorAudio.create(format, sampleCount);
    }

    public List<Classifications> classify(TensorAudio tensor) {
        float[] input = tensor.getTensorBuffer().getFloatArray();
        int channels = tensor.getFormat().getChannels();
        int length = input.length / channels;
        int n = Integer.highestOneBit(Math.max(1, length - 1)) << 1;
        double[] re = new double[n], im = new double[n];
        for (int i = 0; i < length; i++) {
            double sum = 0;
            for (int c = 0; c < channels; c++) sum += input[i * channels + c];
            double window = 0.5 - 0.5 * Math.cos(2 * Math.PI * i / Math.max(1, length - 1));
            re[i] = sum / channels * window;
        }
        fft(re, im);
        int bins = n / 2, count = labels.size();
        double[] band = new double[count];
        double total = 0;
        for (int k = 1; k < bins; k++) {
            double power = re[k] * re[k] + im[k] * im[k];
            band[(int) ((long) k * count / bins)] += power;
            total += power;
        }
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String label = labels.get(i);
            float score = total > 0 ? (float) (band[i] / total) : 0f;
            if (!options.allowList.isEmpty() && !options.allowList.contains(label)) continue;
            if (options.denyList.contains(label) || score < options.scoreThreshold) continue;
            categories.add(Category.create(label, label, score, i));
        }
        categories.sort((a, b) -> Float.compare(b.getScore(), a.getScore()));
        if (options.maxResults > 0 && categories.size() > options.maxResults) {
            categories = new ArrayList<>(categories.subList(0, options.maxResults));
        }
        // Always one entry, at head index 0, whatever the model; the library gives one entry per
        // classification head of the model.
        return Collections.singletonList(Classifications.create(categories, 0));
    }

    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    double xr = re[i + k + len / 2] * wr - im[i + k + len / 2] * wi;
                    double xi = re[i + k + len / 2] * wi + im[i + k + len / 2] * wr;
                    re[i + k + len / 2] = re[i + k] - xr;
                    im[i + k + len / 2] = im[i + k] - xi;
                    re[i + k] += xr;
                    im[i + k] += xi;
                }
            }
        }
    }

    /**
     * Nothing is freed here, whereas the library's classifier releases its native handle on close.
     */
    @Override
    public void close() {
    }

    public static final class AudioClassifierOptions {
        final int maxResults;
        final float scoreThreshold;
        final List<String> allowList;
        final List<String> denyList;

        private AudioClassifierOptions(Builder b) {
            maxResults = b.maxResults;
            scoreThreshold = b.scoreThreshold;
            allowList = b.allowList;
            denyList = b.denyList;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private int maxResults = -1;
            private float scoreThreshold = 0f;
            private List<String> allowList = Collections.emptyList();
            private List<String> denyList = Collections.emptyList();

            public Builder setMaxResults(int maxResults) {
                if (maxResults == 0) throw new IllegalArgumentException("maxResults cannot be 0.");
                this.maxResults = maxResults;
                return this;
            }

            public Builder setScoreThreshold(float scoreThreshold) {
                this.scoreThreshold = scoreThreshold;
                return this;
            }

            public Builder setLabelAllowList(List<String> labelAllowList) {
                allowList = new ArrayList<>(labelAllowList);
                return this;
            }

            public Builder setLabelDenyList(List<String> labelDenyList) {
                denyList = new ArrayList<>(labelDenyList);
                return this;
            }

            public AudioClassifierOptions build() {
                return new AudioClassifierOptions(this);
            }
        }
    }
}
