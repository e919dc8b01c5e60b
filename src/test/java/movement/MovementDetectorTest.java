/*
 * Feeds MovementDetector synthetic accelerometer samples and reads back the protobuf EventStream
 * it builds. Timestamps are microseconds 10,000 apart (100 Hz), and quiet samples of 0.1 form the
 * baseline. The first test checks a single detected event, with its start, duration and peak
 * magnitude as named scores. The second test checks the summary statistics for the starts of two
 * events.
 */
package movement;

import static org.junit.Assert.assertEquals;

import app.proto.ConfigProto.Config;
import io.valmerix.config.MovementConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MovementDetectorTest {

    @Test
    public void aShakeAboveTheQuietBaselineIsOneMovement() {
        // 100 Hz accelerometer, 0.1 s windows, movement above 4 x the baseline and 1 (m/s²)²
        MovementDetector detector = new MovementDetector(new MovementConfig(true, 100_000, 4, 1));
        int n = 300;
        long[] t = new long[n];
        float[] x = new float[n], y = new float[n], z = new float[n];
        for (int i = 0; i < n; i++) {
            // Sample i is at i·10,000 µs, so the shake on samples 100 to 149 starts at 1,000,000
            // µs and lasts 0.5 s. The y and z arrays stay at 0.
            t[i] = 10_000L * i;
            x[i] = i >= 100 && i < 150 ? 5 : 0.1f;
        }
        List<SensorChannel> channels = Arrays.asList(SensorChannel.ACCELEROMETER_X, SensorChannel.ACCELEROMETER_Y, SensorChannel.ACCELEROMETER_Z);
        detector.onSamples(t, Arrays.asList(x, y, z), channels);

        Config.EventStream record = detector.buildRecord();
        assertEquals("Movement", record.getName());
        assertEquals(1, record.getDetectionsCount());
        Config.EventStream.Event event = record.getDetections(0);
        assertEquals("ACCELEROMETER_X", event.getName());
        // The start is the time of sample 100.
        assertEquals(1_000_000, event.getScoreOrThrow("movement_start"), 0);
        // the event ends once the baseline, one window behind, has risen with the shake
        assertEquals(110_000, event.getScoreOrThrow("movement_duration"), 0);
        // x = 5 with y = z = 0 gives a squared magnitude of 5² = 25 (m/s²)².
        assertEquals(25, event.getScoreOrThrow("magnitude_max"), 1e-4);
    }

    @Test
    public void twoShakesGiveTheStandardDeviationOfTheirStarts() {
        MovementDetector detector = new MovementDetector(new MovementConfig(true, 100_000, 4, 1));
        int n = 600;
        long[] t = new long[n];
        float[] x = new float[n];
        for (int i = 0; i < n; i++) {
            t[i] = 10_000L * i;
            // The shakes start at samples 100 and 400, that is, at 1 s and 4 s.
            x[i] = (i >= 100 && i < 150) || (i >= 400 && i < 450) ? 5 : 0.1f;
        }
        // One channel is enough: value and channel lists are matched by position.
        detector.onSamples(t, Arrays.asList(x), Arrays.asList(SensorChannel.ACCELEROMETER_X));

        Config.SummaryStatistics starts = detector.buildRecord().getTimestamps().getTimestampStatistics();
        assertEquals(2, starts.getCount(), 0);
        // starts at 1 s and 4 s: the sample standard deviation is 1.5 s × √2, not its square
        assertEquals(1_500_000 * Math.sqrt(2), starts.getStandardDeviation(), 1e-3);
    }
}
