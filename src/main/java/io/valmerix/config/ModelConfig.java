/*
 * Holds the settings of one audio model as public mutable fields. They are filled either field by
 * field after the no-argument constructor or all at once through the full constructor. Validation
 * rules sit on the fields as @Validate annotations, and several of them name another field such as
 * samplesPerWindow, minScore or availableClasses. The nested sample-rate enum supplies the rate in
 * hertz that windowDurationUs uses to turn a window length in samples into microseconds.
 */
package io.valmerix.config;

import io.valmerix.config.validation.Validate;

import java.util.List;

public class ModelConfig {

    public boolean enabled;

    public String modelFilePath;

    // model name
    public String modelName;

    // input sample rate
    public AudioSamplingRate inputSampleRate;

    // samples per window
    public int samplesPerWindow;

    // samples per hop
    @Validate(lteField = "samplesPerWindow")
    public int samplesPerHop;

    // available classes
    @Validate(forEachNonEmptyString = true, nonEmpty = true)
    public List<String> availableClasses;

    // minimum score
    @Validate(ltField = "maxScore")
    public float minScore;

    // maximum score
    @Validate(gtField = "minScore")
    public float maxScore;

    // use GPU
    @Validate
    public boolean useGpu;

    // threshold
    @Validate(gteField = "minScore", lteField = "maxScore")
    public float threshold;

    // allow list
    @Validate(mutex = "denyList", subsetOfField = "availableClasses")
    public List<String> allowList;

    // deny list
    @Validate(mutex = "allowList", subsetOfField = "availableClasses")
    public List<String> denyList;

    // max results
    @Validate(lteFieldLen = "availableClasses")
    public int maxResults;

    /**
     * Leaves every field at its Java default (false, null, 0 or 0.0f) for later direct assignment.
     */
    public ModelConfig() {}

    /**
     * Stores each argument unchanged; the three lists are kept by reference, so later changes to a
     * caller's list are seen here.
     */
    public ModelConfig(
            boolean enabled,
            String modelFilePath,
            String modelName,
            AudioSamplingRate inputSampleRate,
            int samplesPerWindow,
            int samplesPerHop,
            List<String> availableClasses,
            float minScore,
            float maxScore,
            boolean useGpu,
            float threshold,
            List<String> allowList,
            List<String> denyList,
            int maxResults) {
        this.enabled = enabled;
        this.modelFilePath = modelFilePath;
        this.modelName = modelName;
        this.inputSampleRate = inputSampleRate;
        this.samplesPerWindow = samplesPerWindow;
        this.samplesPerHop = samplesPerHop;
        this.availableClasses = availableClasses;
        this.minScore = minScore;
        this.maxScore = maxScore;
        this.useGpu = useGpu;
        this.threshold = threshold;
        this.allowList = allowList;
        this.denyList = denyList;
        this.maxResults = maxResults;
    }

    public double windowDurationUs() {
        // Integer samplesPerWindow divided by a double gives a fractional result: 8000 samples at
        // HZ_16000 is 8000 / 16000.0 = 0.5 s, times 1e6 = 500000.0 µs. Requires inputSampleRate to
        // be set.
        return samplesPerWindow / inputSampleRate.value() * 1e6;
    }

    public enum AudioSamplingRate {
        HZ_80,
        HZ_800,
        HZ_8000,
        HZ_16000,
        HZ_48000;

        /**
         * Each of the five constants has its own case, so the default 0 is reached only by a
         * constant added without one.
         */
        public double value() {
            switch (this) {
                case HZ_48000:
                    return 48000.0;
                case HZ_16000:
                    return 16000.0;
                case HZ_8000:
                    return 8000.0;
                case HZ_800:
                    return 800.0;
                case HZ_80:
                    return 80.0;
                default:
                    return 0;
            }
        }
    }
}
