/*
 * Captures a JsonSchemaFactory and a SchemaValidatorsConfig, letting a String be mapped to a
 * JsonSchema through JsonSchemaFactory.b wherever a Function is required.
 */
package com.networknt.schema;

import java.util.function.Function;

public final class SchemaFromUriFunction implements Function<String, JsonSchema> {
    public final JsonSchemaFactory factory;
    public final SchemaValidatorsConfig config;

    public SchemaFromUriFunction(final JsonSchemaFactory factory, final SchemaValidatorsConfig config) {
        this.factory = factory;
        this.config = config;
    }

    @Override
    public final JsonSchema apply(final String uri) {
        // Each call reuses the factory and config fixed at construction, so every URI string is
        // handled with identical settings.
        return JsonSchemaFactory.b(uri, this.factory, this.config);
    }
}
