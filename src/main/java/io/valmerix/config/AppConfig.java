/*
 * Holds the app's whole configuration as public fields, with validation rules declared as
 * annotations next to the fields. samplesPerWindow is limited to a fixed set of sizes that depends
 * on the chosen sampling rate. Each custom server URL must start with a given scheme, but only
 * while its matching useCustom flag is true. Instances come from either the empty constructor,
 * which leaves fields at their Java defaults, or the all-fields constructor.
 */
package io.valmerix.config;

import io.valmerix.config.validation.MatchEnum;
import io.valmerix.config.validation.MatchVariant;
import io.valmerix.config.validation.Validate;

import java.util.List;

public class AppConfig {
    public AudioSamplingRate audioSamplingRate;

    /**
     * The variant strings must spell the AudioSamplingRate constant names exactly, because they
     * are matched as text, so renaming a constant needs the same edit here. Example: HZ_800
     * accepts 24000 but not 3000. The 30-second sizes chosen in RecorderStatusFragment (2400,
     * 24000, 240000, 480000, 1440000) each appear in their own rate's list.
     */
    @MatchEnum(enumField = "audioSamplingRate",
            matchVariant = {
                    @MatchVariant(
                            variant = "HZ_80",
                            validate = @Validate(oneOf = {256, 512, 1024, 2048, 2400, 4096})),
                    @MatchVariant(
                            variant = "HZ_800",
                            validate = @Validate(oneOf = {2048, 4096, 8192, 16384, 24000, 32768})),
                    @MatchVariant(
                            variant = "HZ_8000",
                            validate = @Validate(oneOf = {16384, 32768, 65536, 131072, 240000, 262144})),
                    @MatchVariant(
                            variant = "HZ_16000",
                            validate = @Validate(oneOf = {32768, 65536, 131072, 262144, 480000, 524288})),
                    @MatchVariant(
                            variant = "HZ_48000",
                            validate = @Validate(oneOf = {262144, 524288, 1048576, 1440000, 2097152})),
            })
    public int samplesPerWindow;

    public AudioSourceTuning audioSourceTuning;

    /**
     * Stored as passed in by the constructor, so the caller's list and this config share one
     * object.
     */
    public List<InputSensor> additionalInputSensors;

    public String stationId;

    public String stationDescription;

    public boolean pushToServer;

    public boolean publishDataAsPrivate;

    public boolean automaticallyRecord;

    public boolean launchAtPowerUp;

    public boolean useCustomC2Server;

    /**
     * The prefix rule applies only when useCustomC2Server is true. Otherwise any value, including
     * null, goes unchecked.
     */
    @Validate(startsWith = {"ws://", "wss://"}, whenFieldTrue = "useCustomC2Server")
    public String c2ServerUrl;

    public boolean useCustomTimeSyncServer;

    @Validate(startsWith = {"ws://", "wss://"}, whenFieldTrue = "useCustomTimeSyncServer")
    public String timeSyncServerUrl;

    public boolean useCustomDataServer;

    @Validate(startsWith = {"ws://", "wss://"}, whenFieldTrue = "useCustomDataServer")
    public String dataServerUrl;

    public boolean useCustomAuthServer;

    /**
     * Unlike the three WebSocket URLs above, the auth server must use an http or https scheme.
     */
    @Validate(startsWith = {"http://", "https://"}, whenFieldTrue = "useCustomAuthServer")
    public String authServerUrl;

    public boolean useLocationServices;

    /**
     * Plain coordinates stored next to useLocationServices. The class itself places no range limit
     * on them.
     */
    public double useLatitude;

    public double useLongitude;

    public float useAltitude;

    public boolean provideBackfill;

    public boolean autoDeleteDataFiles;

    public float storageSpaceAllowance;

    public boolean startInLowPowerMode;

    public boolean devServerMode;

    /**
     * Leaves every field at its Java default: null objects, false booleans and zero numbers.
     */
    public AppConfig() {
    }

    /**
     * Takes all 27 fields in declaration order. Many neighbouring booleans share a type, so
     * passing arguments out of order still compiles and silently assigns the wrong field.
     */
    public AppConfig(AudioSamplingRate audioSamplingRate, int samplesPerWindow,
                     AudioSourceTuning audioSourceTuning,
                     List<InputSensor> additionalInputSensors,
                     String stationId, String stationDescription,
                     boolean pushToServer, boolean publishDataAsPrivate, boolean automaticallyRecord, boolean launchAtPowerUp,
                     boolean useCustomC2Server, String c2ServerUrl,
                     boolean useCustomTimeSyncServer, String timeSyncServerUrl,
                     boolean useCustomDataServer, String dataServerUrl,
                     boolean useCustomAuthServer, String authServerUrl,
                     boolean useLocationServices, double useLatitude, double useLongitude, float useAltitude,
                     boolean provideBackfill,
                     boolean autoDeleteDataFiles, float storageSpaceAllowance, boolean startInLowPowerMode,
                     boolean devServerMode) {
        this.audioSamplingRate = audioSamplingRate;
        this.samplesPerWindow = samplesPerWindow;
        this.audioSourceTuning = audioSourceTuning;
        this.additionalInputSensors = additionalInputSensors;
        this.stationId = stationId;
        this.stationDescription = stationDescription;
        this.pushToServer = pushToServer;
        this.publishDataAsPrivate = publishDataAsPrivate;
        this.automaticallyRecord = automaticallyRecord;
        this.launchAtPowerUp = launchAtPowerUp;
        this.useCustomC2Server = useCustomC2Server;
        this.c2ServerUrl = c2ServerUrl;
        this.useCustomTimeSyncServer = useCustomTimeSyncServer;
        this.timeSyncServerUrl = timeSyncServerUrl;
        this.useCustomDataServer = useCustomDataServer;
        this.dataServerUrl = dataServerUrl;
        this.useCustomAuthServer = useCustomAuthServer;
        this.authServerUrl = authServerUrl;
        this.useLocationServices = useLocationServices;
        this.useLatitude = useLatitude;
        this.useLongitude = useLongitude;
        this.useAltitude = useAltitude;
        this.provideBackfill = provideBackfill;
        this.autoDeleteDataFiles = autoDeleteDataFiles;
        this.storageSpaceAllowance = storageSpaceAllowance;
        this.startInLowPowerMode = startInLowPowerMode;
        this.devServerMode = devServerMode;
    }

    /**
     * Constant names are referenced as strings in the samplesPerWindow annotation, so renaming or
     * reordering them must keep those strings in step.
     */
    public enum AudioSamplingRate {
        HZ_80,
        HZ_800,
        HZ_8000,
        HZ_16000,
        HZ_48000
    }

    public enum AudioSourceTuning {
        INFRASOUND_TUNING,
        LOW_AUDIO_TUNING,
        AUDIO_TUNING
    }

    public enum InputSensor {
        ACCELEROMETER,
        ACCELEROMETER_FAST,
        AMBIENT_TEMPERATURE,
        AUDIO,
        COMPRESSED_AUDIO,
        GRAVITY,
        GYROSCOPE,
        GYROSCOPE_FAST,
        IMAGE_PER_SECOND,
        IMAGE_PER_PACKET,
        LIGHT,
        LINEAR_ACCELERATION,
        LOCATION,
        MAGNETOMETER,
        MAGNETOMETER_FAST,
        ORIENTATION,
        PRESSURE,
        PROXIMITY,
        RELATIVE_HUMIDITY,
        ROTATION_VECTOR,
        VELOCITY
    }
}
