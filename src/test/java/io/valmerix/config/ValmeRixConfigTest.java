/*
 * Tests ValmeRixConfig's JSON handling with the factory default file: reading it into the models,
 * writing it back with toJson and reading it in again, and refusals as ConfigException. Two kinds
 * of refusal are covered. Schema violations found on reading carry validationMessages. Value
 * checks have null validationMessages and a message that starts "section.field=value"; these run
 * both when reading and in toJson. The edited helper changes the factory JSON tree before reading,
 * while refused expects toJson to throw for a config changed in memory.
 */
package io.valmerix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.networknt.schema.ValidationMessage;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Consumer;

public class ValmeRixConfigTest {
    private static final String FACTORY = "src/main/assets/default.json";

    /**
     * Reads the file again on each call, so each test gets its own config to change.
     */
    private static ValmeRixConfig factory() throws Exception {
        return ValmeRixConfig.fromJson(new FileInputStream(FACTORY));
    }

    /** The factory config with one edit made to its JSON tree, read in again. */
    private static ValmeRixConfig edited(Consumer<ObjectNode> edit) throws Exception {
        // The edit is written back to bytes and read through fromJson, so it goes through the same
        // checks as a file would.
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode root = (ObjectNode) mapper.readTree(new FileInputStream(FACTORY));
        edit.accept(root);
        InputStream in = new ByteArrayInputStream(mapper.writeValueAsBytes(root));
        return ValmeRixConfig.fromJson(in);
    }

    /**
     * Returns the exception so its message can be inspected; an AssertionError follows if toJson
     * accepts the config.
     */
    private static ConfigException refused(ValmeRixConfig config) {
        try {
            config.toJson();
        } catch (ConfigException e) {
            return e;
        }
        throw new AssertionError("accepted");
    }

    @Test
    public void factoryConfigLoadsIntoTheModels() throws Exception {
        ValmeRixConfig config = factory();

        assertEquals(AppConfig.AudioSamplingRate.HZ_80, config.appConfig.audioSamplingRate);
        assertEquals(4096, config.appConfig.samplesPerWindow);
        assertEquals(AppConfig.AudioSourceTuning.INFRASOUND_TUNING, config.appConfig.audioSourceTuning);
        assertEquals(4294967296f, config.appConfig.storageSpaceAllowance, 0f);
        // The model's class list must equal the built-in YAMNet class names.
        assertEquals(Constants.YAMNET_CLASS_NAMES, config.modelConfig.availableClasses);
        assertEquals(975000.0, config.modelConfig.windowDurationUs(), 0.0);
        assertEquals(Duration.ofMillis(250), config.movementConfig.windowDuration());
    }

    @Test
    public void badConfigIsRefusedNamingTheField() throws Exception {
        try {
            // The value check rejects 1.5, and the message also names maxScore, the field it is
            // checked against.
            edited(root -> ((ObjectNode) root.get("modelConfig")).put("threshold", 1.5));
            fail("accepted");
        } catch (ConfigException e) {
            // Null here means the schema passed and a value check refused the config.
            assertNull(e.validationMessages);
            assertTrue(e.getMessage(), e.getMessage().startsWith("modelConfig.threshold=1"));
            assertTrue(e.getMessage(), e.getMessage().contains("modelConfig.maxScore"));
        }
    }

    @Test
    public void writtenConfigReadsInToTheSameValues() throws Exception {
        ValmeRixConfig config = factory();
        // edits as SettingsFragment.saveConfiguration makes them
        config.appConfig.audioSamplingRate = AppConfig.AudioSamplingRate.HZ_800;
        config.appConfig.samplesPerWindow = 24000;
        config.appConfig.additionalInputSensors.add(AppConfig.InputSensor.PRESSURE);
        config.appConfig.stationId = "station 7";
        config.appConfig.useAltitude = 312.5f;
        config.appConfig.useCustomDataServer = true;
        config.appConfig.dataServerUrl = "ws://127.0.0.1:9000/data";
        // Writing, reading back and writing again must give the same JSON text, so the round trip
        // loses nothing.
        String json = config.toJson();

        ValmeRixConfig read = ValmeRixConfig.fromJson(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));

        assertEquals(json, read.toJson());
        assertEquals(AppConfig.AudioSamplingRate.HZ_800, read.appConfig.audioSamplingRate);
        assertEquals(24000, read.appConfig.samplesPerWindow);
        assertEquals(AppConfig.InputSensor.PRESSURE, read.appConfig.additionalInputSensors.get(0));
        assertEquals("station 7", read.appConfig.stationId);
        assertEquals(312.5f, read.appConfig.useAltitude, 0f);
        assertEquals("ws://127.0.0.1:9000/data", read.appConfig.dataServerUrl);
    }

    @Test
    public void valueOutOfRangeIsRefusedOnlyWhileItsSwitchIsOn() throws Exception {
        ValmeRixConfig config = factory();
        // A window of 0 µs fails the "> 0" check while movement is enabled.
        config.movementConfig.windowDurationUs = 0;

        String message = refused(config).getMessage();
        assertTrue(message, message.startsWith("movementConfig.windowDurationUs=0"));
        assertTrue(message, message.contains("must be > 0"));

        // With the section switched off, the same value is accepted and toJson does not throw.
        config.movementConfig.enabled = false;
        config.toJson();
    }

    @Test
    public void windowSizeNotAllowedForTheRateIsRefused() throws Exception {
        ValmeRixConfig config = factory();
        // 4096 is one of HZ_80's sizes, but not one of HZ_8000's
        config.appConfig.audioSamplingRate = AppConfig.AudioSamplingRate.HZ_8000;

        String message = refused(config).getMessage();
        assertTrue(message, message.startsWith("appConfig.samplesPerWindow=4096"));
        // The message lists the sizes allowed for the rate, printed as decimals.
        assertTrue(message, message.contains("is not included in [16384.0, 32768.0"));
    }

    @Test
    public void schemaViolationIsRefusedWithItsMessages() throws Exception {
        try {
            // Three schema faults at once: an enum value not in the list, a string where a number
            // belongs, and a required field removed. Exactly three messages must come back.
            edited(root -> {
                ObjectNode app = (ObjectNode) root.get("appConfig");
                app.put("audioSourceTuning", "LOUD");
                app.put("samplesPerWindow", "4096");
                app.remove("stationId");
            });
            fail("accepted");
        } catch (ConfigException e) {
            StringBuilder all = new StringBuilder();
            for (ValidationMessage m : e.validationMessages) {
                all.append(m.getMessage()).append('\n');
            }
            assertEquals(all.toString(), 3, e.validationMessages.size());
            assertTrue(all.toString(), all.toString().contains("$.appConfig.audioSourceTuning"));
            assertTrue(all.toString(), all.toString().contains("$.appConfig.samplesPerWindow"));
            // The message for the missing field is matched on its name alone, not on a "$." path.
            assertTrue(all.toString(), all.toString().contains("stationId"));
        }
    }
}
