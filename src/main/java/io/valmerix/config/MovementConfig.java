/*
 * Holds movement-detection settings with a window length stored in microseconds, which
 * windowDuration converts to a java.time.Duration.
 */
package io.valmerix.config;

import io.valmerix.config.validation.Validate;

import java.time.Duration;

public class MovementConfig {
    public boolean enabled;
    @Validate(gt = 0, whenFieldTrue = "enabled")
    public double windowDurationUs;

    public double scaling;

    @Validate(gte = 0, whenFieldTrue = "enabled")
    public double threshold;

    public MovementConfig() {}

    public MovementConfig(boolean enabled, double windowDurationUs, double scaling, double threshold) {
        this.enabled = enabled;
        this.windowDurationUs = windowDurationUs;
        this.scaling = scaling;
        this.threshold = threshold;
    }

    public final Duration windowDuration() {
        // Microseconds times 1000 gives nanoseconds, and the long cast drops any fraction: 2.5 µs
        // becomes 2500 ns, and 0.0004 µs becomes 0.
        return Duration.ofNanos((long) (windowDurationUs * 1000));
    }
}
