package classifier;

import app.proto.ConfigProto.Config.EventStream;
import app.proto.ConfigProto.Config.TimingPayload;
import app.proto.ConfigProto.Config.Unit;

import floatbuffer.FloatChunkIterator;

import io.valmerix.config.ModelConfig;

import org.tensorflow.lite.task.audio.classifier.AudioClassifier;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One recording's audio classifier. AudioDecimator appends the model-rate stream to chunkIterator
 * and classifies each window; ResultConsumer adds what a window scored; the service takes the
 * detections into each packet with buildEventStreams().
 */
public final class ClassifierSession {
    /** Time of the first classified sample, set by AudioDecimator. */
    public Long startMicros;
    public final FloatChunkIterator chunkIterator;
    public final AudioClassifier classifier;
    /** Model-rate samples classified so far; a window's time is counted from them. */
    public long samplesProcessed;
    public final ModelConfig config;
    /** Times of the windows with detections and the detections, since the last packet. */
    public final ArrayList<Double> times = new ArrayList<>();
    public final ArrayList<EventStream.Event> detections = new ArrayList<>();

    public ClassifierSession(byte[] model, ModelConfig config) {
        this.config = config;
        AudioClassifier.AudioClassifierOptions.Builder options =
                AudioClassifier.AudioClassifierOptions.builder().setScoreThreshold(config.threshold);
        if (config.maxResults > 0) {
            options.setMaxResults(config.maxResults);
        }
        if (config.allowList != null && !config.allowList.isEmpty()) {
            options.setLabelAllowList(config.allowList);
        }
        if (config.denyList != null && !config.denyList.isEmpty()) {
            options.setLabelDenyList(config.denyList);
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(model.length);
        buffer.put(model).rewind();
        classifier = AudioClassifier.createFromBufferAndOptions(buffer, options.build());
        // Room for what is left of a window plus the longest block (one second at 48 kHz) that
        // AudioDecimator appends at once.
        chunkIterator = new FloatChunkIterator(config.samplesPerWindow + 48000, config.samplesPerWindow,
                config.samplesPerHop);
    }

    /**
     * The detections since the last call as one stream named after the model, timed by the windows
     * they came from; none when nothing was detected.
     */
    public synchronized List<EventStream> buildEventStreams() {
        List<EventStream> streams = new ArrayList<>();
        if (!detections.isEmpty()) {
            streams.add(EventStream.newBuilder()
                    .setName(config.modelName)
                    .setTimestamps(TimingPayload.newBuilder()
                            .setUnit(Unit.MICROSECONDS_SINCE_UNIX_EPOCH)
                            .addAllTimestamps(times))
                    .addAllDetections(detections)
                    .build());
        }
        times.clear();
        detections.clear();
        return streams;
    }
}
