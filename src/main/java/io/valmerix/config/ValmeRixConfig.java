package io.valmerix.config;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.networknt.schema.JsonSchema;
import com.networknt.schema.JsonSchemaFactory;
import com.networknt.schema.SpecVersion;
import com.networknt.schema.ValidationMessage;
import io.valmerix.config.validation.Validatable;
import io.valmerix.config.validation.Validater;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * A recording configuration: the app, model and movement settings, read from and written to JSON.
 * Both ways check the JSON against config.schema.json (types, required fields and enums) and then
 * run Validater over the nested models (the rules of their annotations).
 */
public class ValmeRixConfig {
    @Validatable
    public AppConfig appConfig;

    @Validatable
    public ModelConfig modelConfig;

    @Validatable
    public MovementConfig movementConfig;

    private static final ObjectMapper mapper = new ObjectMapper();

    private static JsonSchema schema;

    /**
     * Reads a configuration, for example a factory asset or a saved settings file. The stream is
     * closed.
     *
     * @throws ConfigException when the JSON can't be read or fails either check
     */
    public static ValmeRixConfig fromJson(InputStream in) throws ConfigException {
        try {
            JsonNode node = mapper.readTree(in);
            check(node);
            ValmeRixConfig config = mapper.treeToValue(node, ValmeRixConfig.class);
            new Validater<>(config);
            return config;
        } catch (IOException e) {
            throw new ConfigException("Config could not be read: " + e.getMessage(), e);
        }
    }

    /**
     * Writes this configuration as indented JSON, once it passes both checks.
     *
     * @throws ConfigException when a check fails; a schema failure carries its messages
     */
    public String toJson() throws ConfigException {
        JsonNode node = mapper.valueToTree(this);
        check(node);
        new Validater<>(this);
        try {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(node);
        } catch (JsonProcessingException e) {
            throw new ConfigException("Config could not be written: " + e.getMessage(), e);
        }
    }

    private static void check(JsonNode node) throws ConfigException {
        synchronized (ValmeRixConfig.class) {
            if (schema == null) {
                schema = JsonSchemaFactory.getInstance(SpecVersion.VersionFlag.V7)
                        .getSchema(ValmeRixConfig.class.getResourceAsStream("config.schema.json"));
            }
        }
        Set<ValidationMessage> messages = schema.validate(node);
        if (!messages.isEmpty()) {
            throw new ConfigException("Config does not match its schema", null, messages);
        }
    }
}
