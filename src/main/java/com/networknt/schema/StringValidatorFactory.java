/*
 * Creates one of four keyword validators per newInstance call. The variant recorded by the
 * constructor decides the class, and all five arguments are passed to it unchanged.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class StringValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects MaxLengthValidator, 1 NotValidator and 2 RefValidator. Any other value builds a
     * ContentEncodingValidator.
     */
    public final int variant;

    public StringValidatorFactory(final int variant) {
        this.variant = variant;
    }

    @Override
    public final JsonValidator newInstance(final SchemaLocation schemaLocation,
                                final JsonNodePath evaluationPath,
                                final JsonNode schemaNode,
                                final JsonSchema parentSchema,
                                final ValidationContext validationContext) {
        JsonValidator validator;
        switch (variant) {
            case 0:
                validator = new MaxLengthValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                validator = new NotValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                validator = new RefValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Reached for every variant except 0, 1 and 2. For example, 3 yields a
            // ContentEncodingValidator.
            default:
                validator = new ContentEncodingValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
        }
        return validator;
    }
}
