/*
 * Maps the variant chosen at construction to one of four keyword validator classes and builds a
 * new one on each newInstance call. The schema location, evaluation path, node, parent schema and
 * context are handed straight to its constructor.
 */
package com.networknt.schema;

import com.fasterxml.jackson.databind.JsonNode;

public final class TypeValidatorFactory implements ValidatorFactory {
    /**
     * 0 selects MinItemsValidator, 1 PatternValidator and 2 TypeValidator. Anything else produces
     * a DependentRequired.
     */
    public final int variant;

    public TypeValidatorFactory(final int i) {
        this.variant = i;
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
                validator = new MinItemsValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 1:
                validator = new PatternValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            case 2:
                validator = new TypeValidator(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
                break;
            // Used when variant is not 0, 1 or 2. For example, 3 or -1 gives a DependentRequired
            // instance.
            default:
                validator = new DependentRequired(schemaLocation, evaluationPath, schemaNode, parentSchema, validationContext);
        }
        return validator;
    }
}
