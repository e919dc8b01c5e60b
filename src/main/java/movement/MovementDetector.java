/*
 * Detects movement on each sensor channel by comparing squared samples with a trailing background
 * energy, and turns finished movements into a protobuf event stream. For each channel, onSamples
 * lazily creates a cumulative energy buffer and a background buffer sized from the configured
 * window duration. It pushes every squared sample, and once both buffers are full it opens,
 * extends or closes a MovementEvent for that channel. Closed events collect in completed until
 * reset, and buildRecord summarizes their start times and per-event magnitude statistics. Channel
 * buffers and open events persist between onSamples calls, so consecutive batches continue the
 * same windows.
 */
package movement;

import app.proto.ConfigProto.Config;

import stats.Stats;

import io.valmerix.config.MovementConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class MovementDetector {
    public final MovementConfig config;
    /**
     * Per channel, a ring of background energy values; its oldest entry times config.scaling is
     * the level a sample must exceed.
     */
    public final HashMap<SensorChannel, DoubleRingBuffer> baselines;
    /**
     * Per channel, cumulative sums of squared samples; the newest entry minus the oldest gives the
     * energy added across the window.
     */
    public final HashMap<SensorChannel, DeltaRingBuffer> energies;
    /**
     * Holds the open event for each channel, or null when none is open; the constructor inserts
     * every channel as a key.
     */
    public final HashMap<SensorChannel, MovementEvent> activeMovements;
    /**
     * Finished events in the order they closed, across all channels; only reset clears them.
     */
    public final ArrayList<MovementEvent> completed;

    public MovementDetector(MovementConfig config) {
        this.config = config;
        var size = 6;
        this.baselines = new HashMap<>(size);
        this.energies = new HashMap<>(size);
        this.activeMovements = new HashMap<>(size);
        this.completed = new ArrayList<>();

        for (SensorChannel texture : SensorChannel.values()) {
            this.activeMovements.put(texture, null);
        }
    }

    public final Config.EventStream buildRecord() {

        final var expectedSize = this.completed.size();
        // Start times of all completed movements
        var values = new ArrayList<Double>(expectedSize);
        for (MovementEvent evt : this.completed) {
            values.add(evt.startTime);
        }
        var valsArray = new double[values.size()];
        for (int idx = 0; idx < valsArray.length; idx++) {
            valsArray[idx] = values.get(idx);
        }
        double min;
        double max;
        // With no completed events, min and max are NaN, so the range is NaN as well.
        if (valsArray.length == 0) {
            min = Double.NaN;
            max = Double.NaN;
        } else {
            min = valsArray[0];
            max = min;
            for (double value : valsArray) {
                if (value < min) {
                    min = value;
                }
                if (value > max) {
                    max = value;
                }
            }
        }
        // The statistics of the start times: count, mean, standard deviation, earliest start,
        // latest start and their span.
        var buf = Config.SummaryStatistics.getDefaultInstance().toBuilder()
                .setCount(values.size()).setMean(Stats.mean(valsArray)).setStandardDeviation(Math.sqrt(Stats.variance(valsArray)))
                .setMin(min).setMax(max).setRange(max - min);
        var minMaxVals = Stats.minMax(valsArray);
        var measurement = Config.TimingPayload.getDefaultInstance()
                .toBuilder()
                .setUnit(Config.Unit.UNKNOWN)
                .addAllTimestamps(values)
                .setTimestampStatistics(buf)
                .setMeanSampleRate((float) ((Number) minMaxVals.first).doubleValue())
                .setStdevSampleRate((float) ((Number) minMaxVals.second).doubleValue())
                .build();
        var attributes = new ArrayList<Config.EventStream.Event>(this.completed.size());
        for (MovementEvent evt : this.completed) {
            LinkedHashMap<String, Double> scores = new LinkedHashMap<>();
            var stats = evt.stats;
            var count = stats.mutableCount;
            var min0 = stats.mutableMin;
            var max0 = stats.mutableMax;
            var mean = stats.mutableMean;
            // Sample variance from Welford's sum of squared differences. An event with a single
            // sample has a sum of 0, so its variance and standard deviation are NaN.
            var variance = stats.mutableSumSqDiff / (count - 1);
            var range = max0 - min0;
            var stdDev = Math.sqrt(variance);
            scores.put("movement_start", evt.startTime);
            scores.put("movement_end", evt.endTime);
            // Duration is in the same units as the timestamps passed to onSamples.
            scores.put("movement_duration", (evt.endTime - evt.startTime));
            scores.put("magnitude_min", min0);
            scores.put("magnitude_max", max0);
            scores.put("magnitude_range", range);
            scores.put("magnitude_mean", mean);
            scores.put("magnitude_std_dev", stdDev);
            // Each detection is named after its channel's enum constant.
            var attr = Config.EventStream.Event
                    .getDefaultInstance()
                    .toBuilder()
                    .setName(evt.channel.name())
                    .putAllScore(scores)
                    .build();
            attributes.add(attr);
        }
        return Config.EventStream
                .getDefaultInstance()
                .toBuilder()
                .setName("Movement")
                .setTimestamps(measurement)
                .addAllDetections(attributes)
                .build();
    }

    public final void reset() {
        // Only completed events are cleared; open events and every channel buffer remain, so
        // detection carries on across a reset.
        this.completed.clear();
    }

    public final void onSamples(
            long[] timestamps,
            List<float[]> samples,
            List<? extends SensorChannel> channels
    ) {
        // When disabled, the whole batch is dropped and no buffer state changes.
        if (!this.config.enabled) {
            // early return, if the config is disabled
            return;
        }
        // Convert timestamps from long[] to double[]
        var ts = new double[timestamps.length];
        for (int idx = 0, tsLength = timestamps.length; idx < tsLength; idx++) {
            // Timestamps above 2^53 lose precision in this conversion to double.
            ts[idx] = timestamps[idx];
        }
        // Validate that samples and channels have the same length
        if (samples.size() != channels.size()) {
            // This check runs before any channel is processed. The per-channel length check below
            // can still throw after earlier channels have already updated their state.
            throw new IllegalArgumentException(
                    "samples.size " + samples.size() + " != channels.size " + channels.size()
            );
        }
        // Process samples for each channel
        for (int channelIdx = 0, size = channels.size(); channelIdx < size; channelIdx++) {
            var channel = channels.get(channelIdx);
            var channelSamplesFloat = samples.get(channelIdx);
            var channelSamples = new double[channelSamplesFloat.length];
            for (int sampleIdx = 0; sampleIdx < channelSamplesFloat.length; sampleIdx++) {
                channelSamples[sampleIdx] = channelSamplesFloat[sampleIdx];
            }
            var arraySize = channelSamples.length;
            // Validate that channel samples and timestamps have the same length
            if (arraySize != timestamps.length) {
                throw new IllegalArgumentException(
                        "channel_samples.size " +
                                arraySize +
                                " != timestamps.size " +
                                timestamps.length
                );
            }
            // Calculate window size based on the configured window duration
            if (!this.baselines.containsKey(channel)) {
                // The window length is computed only the first time a channel appears, from that
                // batch's timestamps; later batches reuse the buffer size.
                int windowSize = Stats.windowSize(ts, config.windowDuration());
                this.baselines.put(channel, new DoubleRingBuffer(windowSize));
            }
            if (!this.energies.containsKey(channel)) {
                int windowSize = Stats.windowSize(ts, config.windowDuration());
                this.energies.put(channel, new DeltaRingBuffer(windowSize));
            }

            // Square each sample to represent energy
            var squaredSamples = new double[arraySize];
            for (int sampleIdx = 0; sampleIdx < arraySize; sampleIdx++) {
                var squaredSample = channelSamples[sampleIdx];
                // Squaring makes the energy non-negative whatever the sample's sign; for example,
                // -0.5 becomes 0.25.
                squaredSamples[sampleIdx] = squaredSample * squaredSample;
            }

            // Retrieves and updates the energy measurement and background for the current channel
            var energy = this.energies.get(channel);
            assert energy != null;
            var background = this.baselines.get(channel);
            assert background != null;

            // Energy measurement
            for (int idx = 0; idx < arraySize; idx++) {
                var sample = squaredSamples[idx];
                // The delta buffer stores a running total, so its entries grow with every pushed
                // sample.
                energy.push(sample);
                if (energy.size == energy.capacity) {
                    if (energy.size <= 0) {
                        throw new IllegalStateException("Can not peak an empty buffer");
                    }
                    // The newest entry sits just behind head.
                    var newest = energy.get(Math.floorMod(energy.head - 1, energy.size));
                    if (energy.size <= 0) {
                        throw new IllegalStateException("Can not peak an empty buffer");
                    }
                    // When the buffer is full, head points at the oldest entry, the next one to be
                    // overwritten.
                    var oldest = energy.get(Math.floorMod(energy.head, energy.size));
                    // The growth of the running total across the buffer, divided by capacity. For
                    // example, newest 10, oldest 4 and capacity 3 give 2.
                    var baselineEnergy = (newest - oldest) / energy.capacity;
                    background.push(baselineEnergy);
                }

                // Starting detecting movement when background has enough values.
                if (background.size == background.capacity) {
                    var currentTimestamp = ts[idx];
                    if (background.size <= 0) {
                        throw new IllegalStateException("Can not peak an empty buffer");
                    }
                    // Oldest background value, scaled
                    var baselineEnergy = background.get(Math.floorMod(background.head, background.size))
                            * this.config.scaling;

                    // A sample must exceed both the scaled background and the fixed threshold. For
                    // example, background 2, scaling 3 and threshold 5 require more than 6.
                    if (sample > baselineEnergy && sample > this.config.threshold) {
                        // Sample is higher than baseline energy and threshold
                        if (!this.activeMovements.containsKey(channel) ||
                                this.activeMovements.get(channel) == null) {
                            // An event starts at the timestamp of the first sample that passes
                            // both tests.
                            this.activeMovements.put(channel,
                                    new MovementEvent(currentTimestamp, channel));
                        }
                        // Update movement statictics
                        var baseline = this.activeMovements.get(channel);
                        assert baseline != null;
                        var stats = baseline.stats;
                        stats.mutableCount += 1;
                        // Welford update: the mean moves by delta0 divided by count, and the sum
                        // of squared differences adds the product of the deltas taken before and
                        // after that move. For samples 2 then 4, the mean goes 2 then 3, and the
                        // sum goes 0 then 2.
                        var delta0 = sample - stats.mutableMean;
                        stats.mutableMean += delta0 / stats.mutableCount;
                        var delta1 = sample - stats.mutableMean;
                        stats.mutableSumSqDiff += delta0 * delta1;
                        if (sample < stats.mutableMin) {
                            stats.mutableMin = sample;
                        }
                        if (sample > stats.mutableMax) {
                            stats.mutableMax = sample;
                        }
                    } else if (this.activeMovements.containsKey(channel) &&
                            this.activeMovements.get(channel) != null) {
                        // The first sample that fails either test closes the open event at its own
                        // timestamp and frees the channel for a new event. Events still open when
                        // a batch ends stay open into the next call.
                        var event = this.activeMovements.get(channel);
                        assert event != null;
                        event.endTime = currentTimestamp;
                        this.completed.add(event);
                        this.activeMovements.put(channel, null);
                    }
                }
            }
        }
    }
}
