/*
 * Plain JUnit test that loads the YAMNet model from assets and feeds it one window of a sine tone
 * and one of silence. The session's event stream packet must then hold a single detection for the
 * tone's label at the first window's timestamp, and building the streams must leave the packet
 * empty.
 */
package classifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.proto.ConfigProto.Config.EventStream;
import classification.ResultConsumer;
import io.valmerix.config.ModelConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.tensorflow.lite.support.audio.TensorAudio;

public class ClassifierSessionTest {

    @Test
    public void aToneBecomesOneDetectionInTheNextPacketOnly() throws Exception {
        byte[] model = Files.readAllBytes(Paths.get("src/main/assets/yamnet-v1.0.tflite"));
        List<String> labels = new ArrayList<>();
        // Labels are read from the model file's bytes as UTF-8 lines, skipping comment and blank
        // lines, so the test relies on the label list being stored inside the model file.
        for (String line : new String(model, StandardCharsets.UTF_8).split("\n")) {
            if (!line.startsWith("#") && !line.isEmpty()) labels.add(line);
        }
        // the shipped model settings: 15600 samples a window at 16 kHz, threshold 0.3, 3 results
        ModelConfig config = new ModelConfig(true, "yamnet-v1.0.tflite", "YAMNet", ModelConfig.AudioSamplingRate.HZ_16000,
                15600, 15600, labels, 0f, 1f, false, 0.3f, Collections.emptyList(), Collections.emptyList(), 3);
        ClassifierSession session = new ClassifierSession(model, config);

        // a tone in the middle of the 66th label's band of 0..8 kHz
        double hz = 65.5 * 8000 / labels.size();
        float[] tone = new float[15600];
        for (int i = 0; i < tone.length; i++) tone[i] = (float) (0.5 * Math.sin(2 * Math.PI * hz * i / 16000));
        TensorAudio input = session.classifier.createInputTensorAudio();
        input.load(tone);
        session.classifier.classify(input).forEach(new ResultConsumer(session, 2_000_000L));
        input.load(new float[15600]);
        // The silent window at 2,975,000 is expected to give no result over the 0.3 threshold, so
        // only one detection and one timestamp remain.
        session.classifier.classify(input).forEach(new ResultConsumer(session, 2_975_000L));

        List<EventStream> streams = session.buildEventStreams();
        assertEquals(1, streams.size());
        assertEquals("YAMNet", streams.get(0).getName());
        assertEquals(List.of(2_000_000.0), streams.get(0).getTimestamps().getTimestampsList());
        assertEquals(1, streams.get(0).getDetectionsCount());
        EventStream.Event event = streams.get(0).getDetections(0);
        assertEquals(labels.get(65), event.getName());
        assertTrue(event.getConfidence() > 0.9);
        assertEquals(2_000_000, event.getTime(), 0);
        // the next packet starts empty
        assertTrue(session.buildEventStreams().isEmpty());
    }
}
