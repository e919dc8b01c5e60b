/*
 * Creates one of four keyword validators per call, picked by the variant passed to the
 * constructor. The factory holds no other state, and each newInstance call constructs a separate
 * validator from the given schema location, path, node, parent and context.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class MinimumValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects MinimumValidator, 1 PropertyNamesValidator and 2 UnionTypeValidator. Every other
     * value builds an ExclusiveMinimumValidator.
     */
    public final int variant;

    public MinimumValidatorFactory(final int variant) {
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
                validator = new MinimumValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                validator = new PropertyNamesValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                validator = new UnionTypeValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Reached when variant is anything but 0, 1 or 2. For example, variant 3 yields an
            // ExclusiveMinimumValidator.
            default:
                validator = new ExclusiveMinimumValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
        }
        return validator;
    }
}
