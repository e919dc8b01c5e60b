/*
 * Creates one of four keyword validators per newInstance call. The variant number given to the
 * constructor picks the class, and the schema location, evaluation path, schema node, parent
 * schema and validation context are forwarded unchanged.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class BoundValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects MaximumValidator, 1 PatternPropertiesValidator and 2 TrueValidator. Every other
     * value, including negatives, builds a DependenciesValidator.
     */
    public final int variant;

    public BoundValidatorFactory(final int variant) {
        this.variant = variant;
    }

    @Override
    public final JsonValidator newInstance(SchemaLocation schemaLocation, JsonNodePath evaluationPath, JsonNode schemaNode, JsonSchema parentSchema,
                                           ValidationContext validationContext) {
        JsonValidator validator;
        switch (variant) {
            case 0:
                validator = new MaximumValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                validator = new PatternPropertiesValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                validator = new TrueValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Reached for any variant outside 0 to 2. For example, variant 7 gives a
            // DependenciesValidator.
            default:
                validator = new DependenciesValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
        }
        return validator;
    }
}
