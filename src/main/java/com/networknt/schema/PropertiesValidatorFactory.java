/*
 * Instantiates one of four keyword validators on each newInstance call, selected by a variant
 * stored at construction. Each call constructs a separate validator, and all five inputs are
 * passed through unchanged to its constructor.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class PropertiesValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects MinPropertiesValidator, 1 PropertiesValidator and 2
     * UnevaluatedPropertiesValidator. Every other value goes to the default branch.
     */
    public final int variant;

    public PropertiesValidatorFactory(final int variant) {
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
                validator = new MinPropertiesValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                validator = new PropertiesValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                validator = new UnevaluatedPropertiesValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Taken for every variant outside 0 to 2. For example, variant 3 produces an
            // ExclusiveMaximumValidator.
            default:
                validator = new ExclusiveMaximumValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
        }
        return validator;
    }
}
