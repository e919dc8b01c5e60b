/*
 * Binds a JsonSchemaFactory and a SchemaValidatorsConfig so that a String can be turned into a
 * JsonSchema through JsonSchemaFactory.a with a single-argument Function.
 */
package com.networknt.schema;

import java.util.function.Function;

public final class SchemaFromRefFunction implements Function<String, JsonSchema> {
    public final JsonSchemaFactory factory;
    public final SchemaValidatorsConfig config;

    public SchemaFromRefFunction(final JsonSchemaFactory factory, final SchemaValidatorsConfig config) {
        this.factory = factory;
        this.config = config;
    }

    @Override
    public final JsonSchema apply(final String ref) {
        // The stored factory and config are passed on every call, so each ref string is resolved
        // with the same pair.
        return JsonSchemaFactory.a(ref, this.factory, this.config);
    }
}
